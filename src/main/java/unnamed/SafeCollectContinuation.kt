/*
 * Suspension state for emitOrAbort. On resume it stores the result, sets the top bit of label and
 * calls emitOrAbort again with two null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SafeCollectContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var collector: FlowCollector<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return emitOrAbort(null, null, this)
    }
}
