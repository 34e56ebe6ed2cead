/*
 * Builds each new SemaphoreSegment from the given id and previous segment, always passing 0 as the
 * third argument.
 */
package unnamed

object SemaphoreSegmentFactory : kotlin.jvm.functions.Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
