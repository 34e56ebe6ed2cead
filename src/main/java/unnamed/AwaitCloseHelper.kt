/*
 * Suspends inside a producer coroutine with a channel-close handler that hands the close cause to
 * SwitchLambda along with the continuation, and runs the given block once the wait ends, whether
 * normally or by cancellation.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext

internal object AwaitCloseHelper {
    suspend fun awaitClose2(scope: ProducerScope<*>, block: () -> Unit) {
        // The caller's Job must be the scope itself, so a call from any other coroutine fails
        // here, before block is ever run.
        if (coroutineContext[Job] != scope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            return suspendCancellableCoroutine<Unit> { continuation ->
                scope.invokeOnClose { SwitchLambda(continuation, 6).invoke(it) }
            }
        } finally {
            block()
        }
    }
}
