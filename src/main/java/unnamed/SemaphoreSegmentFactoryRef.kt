package unnamed

// Reference to createSegment: builds the next segment of a semaphore's segment list.
class SemaphoreSegmentFactoryRef() : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    /**
     * Builds the segment with the given id, linked to prev, third argument always 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val instance: SemaphoreSegmentFactoryRef = SemaphoreSegmentFactoryRef()
    }
}
