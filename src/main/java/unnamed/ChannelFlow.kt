/*
 * Base for flows whose items pass through a channel: subclasses send items in collectTo and
 * rebuild themselves with new settings in create. fuse merges an outer context, capacity and
 * overflow mode into these settings and returns a new flow only when something differs. collect
 * starts a producer coroutine that runs collectTo and re-emits the channel's items to the
 * collector.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class ChannelFlow<T>(
    @JvmField public val context: CoroutineContext,
    @JvmField public val capacity: Int,
    @JvmField public val onBufferOverflow: BufferOverflow
) : FusibleFlow<T> {

    // Merges the requested context, capacity and overflow mode into this flow
    final override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        // The outer context is on the left, so elements present in this flow's own context take
        // precedence.
        val newContext = context + this.context
        var newCapacity = capacity
        var newOverflow = onBufferOverflow
        // Only a suspending request is merged; any other overflow mode replaces this flow's
        // capacity and mode with the requested ones.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            // -3 and then Channel.BUFFERED give way to the other capacity; a sum that overflows
            // becomes unlimited
            if (this.capacity != -3) {
                if (capacity != -3) {
                    if (this.capacity != Channel.BUFFERED) {
                        if (capacity != Channel.BUFFERED) {
                            // Example: capacities 10 and 5 give 15, while a sum past Int.MAX_VALUE
                            // wraps negative and is clamped.
                            newCapacity = capacity + this.capacity
                            if (newCapacity < 0) {
                                newCapacity = Int.MAX_VALUE
                            }
                        } else {
                            newCapacity = this.capacity
                        }
                    }
                } else {
                    newCapacity = this.capacity
                }
            }
            // With a suspending request the flow keeps its own overflow mode.
            newOverflow = this.onBufferOverflow
        }
        // Unchanged settings return this same instance, so create runs only when a value actually
        // differs.
        if (newContext == this.context && newCapacity == this.capacity && newOverflow == this.onBufferOverflow) {
            return this
        }
        return create(newContext, newCapacity, newOverflow)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<T>) {
        coroutineScope {
            // -3 asks for no channel of its own, so a default-sized one is used here
            val bufferCapacity = if (capacity == -3) Channel.BUFFERED else capacity
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                // emitAll consumes the produced channel, and coroutineScope waits for the producer
                // before collect returns.
                collector.emitAll(produce(context, bufferCapacity) { collectTo(this) })
            } else {
                // A dropping buffer is placed after a rendezvous producer to honour the overflow mode
                collector.emitAll(
                    produce(context, Channel.RENDEZVOUS) { collectTo(this) }
                        .consumeAsFlow()
                        .buffer(bufferCapacity, onBufferOverflow)
                )
            }
        }
    }

    /**
     * Sends every item into the given producer scope; called inside the coroutine that collect
     * starts.
     */
    abstract suspend fun collectTo(scope: ProducerScope<T>)

    /**
     * Must return a flow carrying the given settings; fuse calls it only when they differ from the
     * current ones.
     */
    abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    open fun flowWithoutChannel(): Flow<T>? = null

    // debug toString
    override fun toString(): String {
        // Settings that equal their defaults are left out, so a flow with none prints as its class
        // name followed by empty brackets.
        val props = ArrayList<String>(4)
        if (context !== EmptyCoroutineContext) {
            props.add("context=$context")
        }
        if (capacity != -3) {
            props.add("capacity=$capacity")
        }
        if (onBufferOverflow != BufferOverflow.SUSPEND) {
            props.add("onBufferOverflow=$onBufferOverflow")
        }
        return "${this.javaClass.simpleName}[${props.joinToString(", ")}]"
    }
}
