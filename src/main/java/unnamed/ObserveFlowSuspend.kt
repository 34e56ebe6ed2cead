package unnamed

import kotlinx.coroutines.flow.Flow as gt
import kotlinx.coroutines.flow.collect

/**
 * Suspends until the flow given at construction completes.
 */
class ObserveFlowSuspend(

    private val source: gt<*>
) {

    suspend fun invoke() {
        source.collect()
    }
}
