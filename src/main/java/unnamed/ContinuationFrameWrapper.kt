/*
 * Forwards every resumption unchanged to delegate while exposing its own context. For stack
 * walking, it reports delegate as the caller frame and supplies no stack trace element of its own.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Continuation qui delegue a une autre en exposant son propre contexte.
 */
class ContinuationFrameWrapper(
    val delegate: Continuation<Any?>,
    override val context: CoroutineContext
) : Continuation<Any?>, CoroutineStackFrame {

    override val callerFrame: CoroutineStackFrame?
        get() {
            // A delegate that is not a CoroutineStackFrame yields null, which ends the frame chain
            // here.
            val next = delegate as? CoroutineStackFrame
            return next
        }

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<Any?>) {
        delegate.resumeWith(result)
    }
}
