/*
 * Declares a channel-like contract: cancellation with a cause, poll, iteration, continuation-based
 * receive and handler registration.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.jvm.internal.SuspendLambda

interface AsyncStream {
    fun cancel(cause: CancellationException?)

    fun poll(): Any?

    fun iterator(): ChannelIterator

    fun receive(continuation: SuspendLambda?): Any?

    fun register(handler: ChannelHandler?): Any?
}
