/*
 * Each collect gets its own previous-value slot, first set to DbQueryHelper.UNSET. That slot, this
 * flow and the downstream collector go to a DistinctUntilChangedCollector, which then receives
 * every upstream value.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DistinctUntilChangedFlow<T>(
    private val upstream: CollectableFlow<T>,
) : CollectableFlow<T> {
    val keySelector: (T) -> Any? = DistinctDefaults.IDENTITY
    val equivalence: (Any?, Any?) -> Boolean = DistinctDefaults.EQUALS

    override suspend fun collect(collector: FlowCollector<T>) {
        val previousValue = Ref.ObjectRef<Any?>()
        previousValue.element = DbQueryHelper.UNSET
        val distinctCollector = DistinctUntilChangedCollector(this, previousValue, collector)
        upstream.collect(distinctCollector)
    }
}
