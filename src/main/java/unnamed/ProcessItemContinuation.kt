package unnamed

/** Collects the owning flow into the given producer scope. */
class ProcessItemContinuation(
    val flow: CollectingFlow,
) : suspend (ProducerChannelScope) -> Unit {

    /**
     * Suspends until collection ends; the scope's channel receives every item.
     */
    override suspend fun invoke(scope: ProducerChannelScope) {
        flow.collectInto(scope)
    }
}
