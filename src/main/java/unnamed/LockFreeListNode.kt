/*
 * Doubly linked list node whose links are read and swapped without locks, through field updaters
 * on two volatile Any-typed fields. Subclasses report removal through isRemoved. remove then
 * splices the node out by walking past removed neighbours and pointing the survivors at each
 * other. The next link may hold the Removed marker, which the next getter reports as null.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeListNode(_prev: LockFreeListNode?) {
    @Volatile
    private var _next: Any? = null
    @Volatile
    private var _prev: Any? = _prev

    val next: LockFreeListNode?
        get() {
            val n = _next
            return if (n === Removed) null else n as LockFreeListNode?
        }

    fun clearPrev() {
        // The ordered but possibly delayed write drops the back reference without paying for a
        // full volatile store.
        PREV_UPDATER.lazySet(this, null)
    }

    // Unlinks this node by joining its nearest live neighbours, retrying while they are removed concurrently.
    fun remove() {
        // A null next means there is either no successor or the Removed marker, so there is
        // nothing to splice and the call returns at once.
        if (next == null) return

        while (true) {
            var prevNode: LockFreeListNode? = _prev as? LockFreeListNode?

            while (prevNode != null && prevNode.isRemoved) {
                prevNode = prevNode._prev as? LockFreeListNode?
            }

            var nextNode = next!!

            while (nextNode.isRemoved) {
                // The walk stops at a removed node that has no successor, because there is nothing
                // further to skip to.
                nextNode = nextNode.next ?: break
            }
            while (true) {
                val oldPrev = nextNode._prev
                // A successor whose prev is null keeps null. The CAS loop retries whenever another
                // thread changes that prev between the read and the swap.
                val newPrev = if (oldPrev == null) null else prevNode
                if (PREV_UPDATER.compareAndSet(nextNode, oldPrev, newPrev)) break
            }
            if (prevNode != null) {
                NEXT_UPDATER.set(prevNode, nextNode)
            }

            // The splice is retried while a chosen neighbour turned out removed in the meantime,
            // except that a tail successor is accepted.
            if (!nextNode.isRemoved || nextNode.next == null) {
                if (prevNode == null || !prevNode.isRemoved) {
                    return // done
                }
            }
        }
    }

    abstract val isRemoved: Boolean

    companion object {
        val NEXT_UPDATER: AtomicReferenceFieldUpdater<LockFreeListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java,
                Any::class.java,
                "_next"
            )
        val PREV_UPDATER: AtomicReferenceFieldUpdater<LockFreeListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java,
                Any::class.java,
                "_prev"
            )
    }
}
