/*
 * Suspend callback that hands each collected value to the FlowProcessor.
 */
package unnamed

class CollectLambda(
    private val collector: FlowProcessor,
) : suspend (ht) -> Unit {
    override suspend fun invoke(value: ht) {
        collector.process(value)
    }
}
