package unnamed

import kotlin.jvm.internal.Ref

// Stores the emitted value and aborts the collection right after it.
internal class SingleValueCollector(private val target: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {

    /**
     * Only the first value reaches target, because the throw ends the collection.
     */
    override suspend fun emit(value: Any?) {
        target.element = value
        throw AbortFlowException(this)
    }
}
