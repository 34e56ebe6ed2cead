/*
 * Emits the value, then throws AbortFlowException holding the collector; never returns normally.
 */
package unnamed

suspend fun emitOrAbort(collector: ValueCollector<Any?>, value: Any?): Nothing =
    collector.emit(value).run { throw AbortFlowException(collector) }
