package unnamed

/**
 * Forwards each value unchanged to collector.emit, suspending whenever emit suspends.
 */
class EmitSuspendLambda(val collector: ValueCollector) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(value: Any?) {
        collector.emit(value)
    }
}
