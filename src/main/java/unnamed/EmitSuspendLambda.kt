/*
 * Wraps a FlowCollector as a suspend function value; each call emits its argument to that
 * collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
class EmitSuspendLambda(val collector: FlowCollector<Any?>) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(value: Any?) {
        collector.emit(value)
    }
}
