/*
 * Runs as a coroutine whose outcome is forwarded to a captured continuation, which it reports as
 * its caller frame for coroutine stack traces. Results are first converted with
 * StateResults.toResult.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** Coroutine that hands its result back to [completion] once it completes. */
open class ContinuationStackFrame(
    @JvmField val completion: Continuation<Any?>,
    context: CoroutineContext,
) : BaseCoroutine(context, true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame?
        get() = completion as? CoroutineStackFrame

    /**
     * Returning null means this frame adds no stack-trace entry of its own.
     */
    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isCancellable: Boolean
        get() = true

    override fun dispatchResume(result: Any?) {
        DialogUtils.resumeCancellable(completion.intercepted(), StateResults.toResult(result), null)
    }

    override fun resumeDirect(result: Any?) {
        completion.resumeWith(StateResults.toResult(result))
    }
}
