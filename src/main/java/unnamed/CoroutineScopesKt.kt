package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Creates a new scope wrapping the given [context].
 * If the context has no job, a new job is added to it.
 */
 inline fun createScope(context: CoroutineContext): ContextCoroutineScope =
    ContextCoroutineScope(if (context[JobKey] != null) context else context + DialogUtils.createJob())

/**
 * Cancels the job of the receiver scope with [e].
 * Throws if the scope has no job.
 */
 inline fun CoroutineScopeOwner.cancelScope(e: CancellationException) {
    // error throws IllegalStateException, so calling this on a scope without a job fails rather
    // than doing nothing.
    val job = coroutineContext[JobKey] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(e)
}

/**
 * Runs [function] in a new scope coroutine bound to the caller's continuation and returns its result.
 */
suspend fun <R> coroutineScope(function: suspend CoroutineScopeOwner.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation, continuation.context)
        // The coroutine is both receiver and completion; per
        // suspendCoroutineUninterceptedOrReturn, the block returns either the result directly or
        // the suspended marker.
        CoroutineStarter.runUndispatched(coroutine, coroutine, function)
    }

/**
 * Whether the job in this scope's context is active.
 *
 * A scope without a job counts as active.
 */
 inline val CoroutineScopeOwner.isActive: Boolean
    get() = coroutineContext[JobKey]?.isActive ?: true
