/*
 * Wraps a DataFlowImpl as a DataFlow, forwarding both data and collect straight to it.
 */
package unnamed

class DelegatingDataFlow(delegate: DataFlowImpl) : DataFlow {
    @JvmField
    val delegate: DataFlow = delegate

    override val data: ContactFlow get() = delegate.data
    override suspend fun collect(collector: suspend (Any?) -> Any?): Any? = delegate.collect { collector(it) }
}
