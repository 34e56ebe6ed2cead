package unnamed

/**
 * Suspends until collectSource returns for the source given at construction.
 */
class ObserveFlowSuspend(

    private val source: gt
) {

    suspend fun invoke() {
        FilterComposables.collectSource(source)
    }
}
