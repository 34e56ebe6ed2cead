package unnamed

import java.lang.ref.WeakReference

/**
 * Forwards table invalidations to an observer that is only weakly held; once that
 * observer has been collected, it removes itself from the tracker instead.
 */
class WeakTableObserver(
    private val tracker: InvalidationDispatcher,
    delegate: DelegateObserver,
) : TableObserver(delegate.tables) {
    /**
     * Holding the delegate weakly means this wrapper does not keep it alive.
     */
    private val delegateRef: WeakReference<TableObserver> = WeakReference(delegate)

    override fun onTablesInvalidated(tables: Set<String>) {
        val observer = delegateRef.get()
        if (observer == null) {
            // The first invalidation after collection is dropped, and this wrapper unregisters
            // itself.
            tracker.removeObserver(this)
        } else {
            observer.onTablesInvalidated(tables)
        }
    }
}
