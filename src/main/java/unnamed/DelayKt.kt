/*
 * Suspends the caller for the given milliseconds by passing its continuation to a DelayScheduler:
 * the context's interceptor if it is one, otherwise DefaultDelay's scheduler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0L) return
    // A zero or negative time returns at once. Long.MAX_VALUE schedules nothing, so the coroutine
    // stays suspended until it is cancelled.
    suspendCancellableCoroutine<Unit> { continuation ->
        if (timeMillis < Long.MAX_VALUE) {
            // Get the actual coroutine context
            val context = continuation.context
            val delay = getDelay(context)
            delay.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }
}

fun getDelay(context: CoroutineContext): DelayScheduler {
    return context[ContinuationInterceptor] as? DelayScheduler
        ?: DefaultDelay.scheduler
}
