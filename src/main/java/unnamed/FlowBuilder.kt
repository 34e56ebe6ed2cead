package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Flux a froid : emet FlowStartMode.START (sous-type 0)
 * ou execute un bloc sur un collecteur encapsule (sous-type 1).
 */
class FlowBuilder private constructor(
    val kind: Int,
    val value: Any?
) : DataFlow {

    /** Flux qui emet uniquement FlowStartMode.START */
    constructor() : this(0, FlowStartMode.START)

    /** Flux defini par un bloc execute a chaque collecte */
    constructor(block: suspend FlowCollectorScope.() -> Unit) : this(1, block)

    override suspend fun collect(collector: DataFlowCollector) {
        when (kind) {
            // This emits a single value, then completes.
            0 -> collector.emit(value)
            else -> {
                val scope = FlowCollectorScope(collector, coroutineContext)
                try {
                    (value as suspend FlowCollectorScope.() -> Unit)(scope)
                } finally {
                    // This runs even if the block throws or is cancelled, so the intercepted state
                    // is always released.
                    scope.releaseIntercepted()
                }
            }
        }
    }
}
