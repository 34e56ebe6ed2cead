/*
 * Holds resumption state for a suspending step of FlowCollectorLambda. When resumed, it stores the
 * result, sets the top bit of label and re-enters the owner's runStep with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStepContinuation(
    val owner: FlowCollectorLambda,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.runStep(0, this)
    }
}
