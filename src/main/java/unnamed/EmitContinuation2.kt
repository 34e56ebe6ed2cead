/*
 * Saved frame for the suspend state machine of FlowSinkCollector.emit. It holds the collector, the
 * last result it was resumed with and the state label, and on resume it calls emit again, passing
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(@JvmField val collector: FlowSinkCollector,
                        completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the state machine that it is being resumed
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
