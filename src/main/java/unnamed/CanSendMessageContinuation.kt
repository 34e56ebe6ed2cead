/*
 * Continuation for ActivationManager.canSendMessage. invokeSuspend stores the resumed value, flags
 * label, and then calls canSendMessage again with this object. The file-level suppression gives
 * access to Result.value, which is not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.elrolio.manager.activation.ActivationManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation object for ActivationManager.canSendMessage suspend function
 */
class CanSendMessageContinuation(
    val manager: ActivationManager,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var self: ActivationManager? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // ORing with Int.MIN_VALUE sets the sign bit and keeps the lower bits, so label 2 becomes
        // Int.MIN_VALUE + 2.
        this.label = label or Int.MIN_VALUE
        // Resumes canSendMessage with this continuation passed explicitly
        @Suppress("UNCHECKED_CAST")
        return (ActivationManager::canSendMessage as (ActivationManager, Continuation<Any?>) -> Any?)(manager, this)
    }
}
