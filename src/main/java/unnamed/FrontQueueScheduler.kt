package unnamed

import android.os.Handler

/** Posts state events to the front of this thread's queue, running any still pending one first. */
class FrontQueueScheduler(owner: StateProvider) {
    var dispatch: LifecycleDispatchRunnable? = null
    val provider: StateRegistry = StateRegistry(owner)
    /**
     * A Handler created with no argument binds to the calling thread's looper, and construction
     * throws on a thread without one.
     */
    val pending = Handler()

    /**
     * A still-pending event runs synchronously first, so events keep their order even though each
     * one jumps the queue.
     */
    fun schedule(event: StateEvent) {
        dispatch?.run()
        val runnable = LifecycleDispatchRunnable(provider, event)
        dispatch = runnable
        pending.postAtFrontOfQueue(runnable)
    }
}
