/*
 * Builds coroutine contexts for launching work and finds the frame that restores thread-bound
 * context state. mergeContexts decides between a plain sum and a fold-based merge.
 * withDefaultDispatcher builds on that merge and adds DefaultDispatcher when no interceptor is
 * present. getThreadContextFrame walks a continuation's caller chain and records the context on
 * the frame it finds.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object CoroutineContextHelper {
    @JvmStatic
    fun mergeContexts(context1: CoroutineContext, context2: CoroutineContext, concurrentThreads: Boolean): CoroutineContext {
        // Both folds start from false with ElementCheckFold, and their results pick the merge path
        // below.
        val context1HasElements = context1.fold(false, ElementCheckFold)
        val context2HasElements = context2.fold(false, ElementCheckFold)

        // Neither context is flagged: plain sum
        if (!context1HasElements && !context2HasElements) return context1 + context2

        var rightOver: CoroutineContext = context2
        // context1 is folded into an empty context through ContextFold(2), and context2 is folded
        // only when its own check was true.
        val combined = context1.fold<CoroutineContext>(EmptyCoroutineContext, ContextFold(2))
        if (context2HasElements) {
            rightOver = rightOver.fold<CoroutineContext>(EmptyCoroutineContext, RightContextFold)
        }

        // In a context sum, right-hand elements replace left-hand elements with the same key, so
        // context2's elements win.
        return combined + rightOver
    }

    /**
     * Merges the scope's context with [context] and adds the default dispatcher
     * when the result has no [ContinuationInterceptor].
     */
    @JvmStatic
    fun CoroutineScope.withDefaultDispatcher(context: CoroutineContext): CoroutineContext {
        val merged = mergeContexts(this.coroutineContext, context, concurrentThreads = true)

        // The default dispatcher is added only when the merge has no interceptor and is not
        // DefaultDispatcher itself.
        return if (merged !== DefaultDispatcher && merged[ContinuationInterceptor] == null)
            merged + DefaultDispatcher
        else
            merged
    }

    @JvmStatic
    fun getThreadContextFrame(completion: Continuation<*>?, context: CoroutineContext, clock: Any?): ThreadContextFrame? {
        // A null or plain continuation, or a context without ThreadContextKey, yields null, and
        // saveContext is not called.
        if (completion !is CoroutineStackFrame) return null
        if (context[ThreadContextKey] == null) return null
        var stackFrame: CoroutineStackFrame = completion
        var frame: ThreadContextFrame? = null
        // Walk up the caller frames until a marker frame or the first ThreadContextFrame
        while (stackFrame !is UndispatchedMarker) {
            // The loop stops at an UndispatchedMarker, at a null caller, or at the first
            // ThreadContextFrame found above completion, and completion itself is never tested.
            stackFrame = stackFrame.callerFrame ?: break
            if (stackFrame is ThreadContextFrame) {
                frame = stackFrame
                break
            }
        }
        // The context and clock are saved only on a frame that was found.
        frame?.saveContext(context, clock)
        return frame
    }
}
