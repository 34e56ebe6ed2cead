/*
 * Saved frame for the suspend state machine of SuspendCalls.execute. Its source, request, handler
 * and flag fields keep values across a suspension, alongside the resumed result and the label. On
 * resume it calls execute again with null, null and false as arguments and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation3(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var source: CallSource? = null
    @JvmField var request: CallRequest? = null
    @JvmField var handler: CallHandler? = null
    @JvmField var flag: Boolean = false
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the state machine that it is being resumed
        label = label or Int.MIN_VALUE
        return SuspendCalls.execute(null, null, false, this)
    }
}
