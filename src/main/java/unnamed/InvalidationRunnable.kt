/*
 * Runs either the refresh step or the invalidation step of a Room-style tracking LiveData, sharing
 * the owner's atomic flags between threads. Kind 0 registers a table observer, then recomputes
 * while the invalid flag is set and posts the result; any other kind sets invalid and, if the
 * LiveData has active observers, schedules the owner's refresh runnable.
 */
package unnamed

class InvalidationRunnable(
    private val owner: RoomTrackingLiveData<Any?>,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // refreshing flips from false to true only once and nothing here resets it, so the
                // observer is added on the first refresh alone.
                if (owner.refreshing.compareAndSet(false, true)) {
                    val tracker = owner.database.invalidationTracker
                    tracker.addObserver(WeakTableObserver(tracker, owner.observer))
                }
                // computing lets one thread compute at a time; a thread that loses this race skips
                // computing, leaving it to the thread holding the flag.
                while (owner.computing.compareAndSet(false, true)) {
                    var value: Any? = null
                    var computed = false
                    try {
                        while (owner.invalid.compareAndSet(true, false)) {
                            try {
                                value = owner.computeFunction.call()
                                computed = true
                            } catch (e: Exception) {
                                throw RuntimeException("Exception while computing database live data.", e)
                            }
                        }
                        if (computed) {
                            owner.postValue(value)
                        }
                    } finally {
                        owner.computing.set(false)
                    }
                    val currentInvalid = owner.invalid.get()
                    // Loops only if a value was computed and invalid was set again meanwhile, so
                    // an invalidation racing the release of computing is not lost.
                    if (!computed || !currentInvalid) {
                        break
                    }
                }
            }
            else -> {
                val isActive = owner.activeCount > 0
                // Only a false-to-true change schedules work, so several invalidations before a
                // refresh queue it once, and none while inactive.
                if (owner.invalid.compareAndSet(false, true) && isActive) {
                    val queryExecutor = if (owner.inTransaction) {
                        owner.database.transactionExecutor
                    } else {
                        owner.database.queryExecutor
                    }
                    queryExecutor.execute(owner.refreshRunnable)
                }
            }
        }
    }
}
