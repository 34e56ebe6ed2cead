/*
 * Collects an upstream flow through one of three wrapping collectors, chosen by kind: 0 adds a
 * shared BooleanRef, 1 adds a collector that can end collection early, and any other value adds a
 * mapping collector.
 */
package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class TransformFlow(val upstream: Flow, val transform: Function2<Any?, Any?, Any?>, val kind: Int) : Flow {
  override suspend fun collect(collector: FlowCollector) {
    when (kind) {
      0 -> {
        // A fresh BooleanRef per collect call keeps its state from carrying over between
        // collections.
        val state = Ref.BooleanRef()
        upstream.collect(DropWhileCollector(state, collector, transform))
      }
      1 -> {
        val safe = SafeFlowCollector(transform, collector)
        try {
          upstream.collect(safe)
        } catch (e: AbortFlowException) {
          // Only swallow the abort raised by this collector; others belong to an outer flow
          if (e.owner !== safe) {
            throw e
          }
        }
      }
      else -> {
        upstream.collect(MappingCollector(transform, collector))
      }
    }
  }
}
