/*
 * Resuming stores the raw result value, sets label's sign bit while keeping its low bits, and
 * hands this same object back to emit as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of EmitCollector.emit: keeps the resumed result and re-enters emit.
internal class EmitContinuation4(val owner: EmitCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // For example label 1 becomes Int.MIN_VALUE or 1.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
