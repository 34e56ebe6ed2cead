/*
 * Suppressing visibility errors lets this file extend the library-internal ContinuationImpl, so
 * the receiver's suspending SMS handler can keep its own resumable frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.elrolio.manager.receivers.SmsReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of SmsReceiver.processIncomingSms: spilled locals, the last result and the resume label
class SmsReceiverContinuation(
    @JvmField val receiver: SmsReceiver,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var `L$0`: SmsReceiver? = null
    @JvmField
    var `L$1`: Any? = null
    @JvmField
    var `L$2`: Any? = null
    @JvmField
    var `L$3`: Any? = null
    @JvmField
    var `L$4`: Any? = null
    @JvmField
    var `L$5`: Any? = null
    @JvmField
    var `L$6`: Any? = null
    @JvmField
    var `L$7`: SmsReceiverState? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks this call as a resumption rather than a fresh call, while the
        // lower bits still hold the label.
        label = label or Int.MIN_VALUE
        // The arguments are null because the handler restores its locals from the L$ fields.
        return SmsReceiver.processIncomingSms(receiver, null, null, null, null, null, this)
    }
}
