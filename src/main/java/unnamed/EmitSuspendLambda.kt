package unnamed

import kotlinx.coroutines.flow.FlowCollector as ValueCollector

/**
 * Forwards each value unchanged to collector.emit, suspending whenever emit suspends.
 */
class EmitSuspendLambda(val collector: ValueCollector<Any?>) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(value: Any?) {
        collector.emit(value)
    }
}
