/*
 * Base for a node kept in a job's state that doubles as a Throwable callback, with its work left
 * to handle in subclasses. dispose detaches the node without locks. When this node is the job's
 * whole state, it compare-and-sets that state to an empty one; otherwise it marks the node removed
 * inside the state's node list. job must be assigned before dispose, getParent or toString is
 * called.
 */
package unnamed

abstract class JobNodeHandle : LockFreeListNode(), pq, ListProvider, Function1<Throwable, Unit> {
    lateinit var job: JobImpl

    override val isActive: Boolean
        get() = true
    override val childList: ChildList?
        get() = null

    override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.currentState()
            if (state !is JobNodeHandle) {
                // The job keeps a list of nodes: unlink this node from it
                if (state is ListProvider && state.childList != null) {
                    while (true) {
                        val next = nextNode()
                        // A descriptor as the next link means this node is already marked removed.
                        if (next is NodeDescriptor) {
                            val removedNode = next.ref
                            return
                        }
                        if (next === this) {
                            val self = next as LockFreeListNode
                            return
                        }
                        val nextListNode = next as LockFreeListNode
                        val removedRefs = LockFreeListNode.removedRefUpdater
                        // The descriptor wrapping the next node is cached in that node's
                        // removedRef field, created lazily on first use and then reused.
                        var removed = removedRefs.get(nextListNode) as NodeDescriptor?
                        if (removed == null) {
                            removed = NodeDescriptor(nextListNode)
                            removedRefs.lazySet(nextListNode, removed)
                        }
                        do {
                            val nextUpdater = LockFreeListNode.nextUpdater
                            // Swapping this node's next link for the descriptor marks the node
                            // removed; on success, correctPrev repairs the next node's back link,
                            // and if next changed meanwhile the outer loop reads it again.
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                nextListNode.correctPrev()
                                return
                            }
                        } while (nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // The state is a different single node, so this one is not attached and there is
            // nothing to remove.
            if (state !== this) {
                return
            }
            // This node is the job's single state: swap it for the empty state, retry on contention
            val emptyState = FilterComposables.emptyActiveState
            do {
                val stateUpdater = JobImpl.stateUpdater
                if (stateUpdater.compareAndSet(owner, state, emptyState)) {
                    return
                }
            } while (stateUpdater.get(owner) === state)
        }
    }

    fun getParent(): CoroutineJob {
        return job
    }

    abstract fun handle(cause: Throwable?)

    override fun toString(): String {
        return "${javaClass.simpleName}@${FilterComposables.hexAddress(this)}[job@${FilterComposables.hexAddress(job)}]"
    }
}
