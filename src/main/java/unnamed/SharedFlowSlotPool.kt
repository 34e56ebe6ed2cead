/*
 * Hands out and reclaims subscriber slots while holding the pool's lock. The slot array doubles in
 * size when every slot is taken. allocateSlot scans circularly from nextSlotIndex until a slot
 * accepts, and freeSlot releases a slot and resumes the continuations that release returns. An
 * optional counter flow tracks live subscribers, and it is updated by ±1 outside the lock.
 */
package unnamed

import kotlin.coroutines.resume

abstract class SharedFlowSlotPool {
    @JvmField
    var slots: Array<FlowSubscriberSlot?>? = null
    @JvmField
    var subscriberCount = 0
    @JvmField
    var nextSlotIndex = 0
    @JvmField
    var subscriptionCountFlow: FlowSource? = null

    abstract fun createSlot(): FlowSubscriberSlot

    abstract fun newSlotArray(): Array<FlowSubscriberSlot?>

    fun allocateSlot(): FlowSubscriberSlot {
        val slot: FlowSubscriberSlot
        val countFlow: FlowSource?
        synchronized(this) {
            var currentSlots = slots
            if (currentSlots == null) {
                currentSlots = newSlotArray()
                slots = currentSlots
            } else if (subscriberCount >= currentSlots.size) {
                currentSlots = currentSlots.copyOf(currentSlots.size * 2)
                slots = currentSlots
            }
            var index = nextSlotIndex
            var candidate: FlowSubscriberSlot
            // Scan the slots circularly until one can be allocated, creating missing slots on the way
            do {
                var existing = currentSlots[index]
                if (existing == null) {
                    existing = createSlot()
                    currentSlots[index] = existing
                }
                candidate = existing
                index += 1
                if (index >= currentSlots.size) {
                    index = 0
                }
            } while (!candidate.allocate(this))
            // Points just past the chosen slot, so the next scan starts from there.
            nextSlotIndex = index
            subscriberCount += 1
            slot = candidate
            countFlow = subscriptionCountFlow
        }
        countFlow?.increment(1)
        return slot
    }

    fun freeSlot(slot: FlowSubscriberSlot) {
        val countFlow: FlowSource?
        val continuations = synchronized(this) {
            subscriberCount -= 1
            countFlow = subscriptionCountFlow
            if (subscriberCount == 0) {
                // Once no subscribers remain, the next scan starts again from index 0.
                nextSlotIndex = 0
            }
            slot.release(this)
        }
        // The continuations are resumed only after the lock has been released.
        for (continuation in continuations) {
            continuation?.resume(Unit)
        }
        countFlow?.increment(-1)
    }

    fun getSubscriptionCountFlow(): FlowSource {
        return synchronized(this) {
            var countFlow = subscriptionCountFlow
            if (countFlow == null) {
                // The counter is created lazily and seeded with the current count, so the later ±1
                // updates keep it in step.
                countFlow = FlowSource(1, Int.MAX_VALUE, 2)
                countFlow.emitCount(subscriberCount)
                subscriptionCountFlow = countFlow
            }
            countFlow
        }
    }
}
