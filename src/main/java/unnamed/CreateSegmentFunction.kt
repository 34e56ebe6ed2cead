package unnamed

/**
 * Function reference to createSegment: creates a new segment with the given id,
 * linked to [prev] and to the channel of [prev].
 */
object CreateSegmentFunction : (Long, Any?) -> Any? {
    override fun invoke(id: Long, prev: Any?): Any? {
        // Fails unless prev is a ChannelSegment with a non-null channel.
        val segment = prev as ChannelSegment
        return ChannelSegment(id, segment, segment.channel!!, 0)
    }
}
