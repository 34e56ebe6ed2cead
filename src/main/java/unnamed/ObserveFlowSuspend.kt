package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Suspends until the flow given at construction completes.
 */
class ObserveFlowSuspend(

    private val source: Flow<*>
) {

    suspend fun invoke() {
        source.collect()
    }
}
