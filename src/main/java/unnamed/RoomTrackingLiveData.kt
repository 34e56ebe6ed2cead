/*
 * LiveData tied to a Room database. While observed it sits in the container's liveDataSet. Each
 * activation schedules refreshRunnable on the transaction executor when inTransaction is true,
 * otherwise on the query executor.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

public class RoomTrackingLiveData<T>(
    val database: RoomDatabase,
    val container: LiveDataContainer,
    val inTransaction: Boolean,
    val computeFunction: Callable<T?>,
    tableNames: Array<String?>
) : LiveData<T>()
{
    public val observer: InvalidationDispatcher = InvalidationDispatcher(tableNames, this, 2)
    /**
     * Starts true, while computing and refreshing start false.
     */
    val invalid: AtomicBoolean = AtomicBoolean(true)
    val computing: AtomicBoolean = AtomicBoolean(false)
    val refreshing: AtomicBoolean = AtomicBoolean(false)
    val refreshRunnable: InvalidationRunnable = InvalidationRunnable(this, 0)
    public val invalidationRunnable: InvalidationRunnable = InvalidationRunnable(this, 1)

    public override fun onActive()
    {
        container.liveDataSet.add(this)
        val executor = if (inTransaction) database.transactionExecutor else database.queryExecutor
        executor.execute(refreshRunnable)
    }

    public override fun onInactive()
    {
        // Removal only drops the container's reference; a refresh already scheduled is not
        // cancelled here.
        container.liveDataSet.remove(this)
    }
}
