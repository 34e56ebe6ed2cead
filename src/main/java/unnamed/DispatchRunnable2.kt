/*
 * Bundles a selector and two untyped values into one Runnable so that many different deferred
 * tasks can share a single class. run casts target and argument according to kind. Whoever creates
 * it must therefore pair the values to match the branch. The branches handle a typeface callback,
 * a context for a delayed main-thread post, Room table names for invalidation, a queued task, or
 * WorkManager helpers.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.room.MultiInstanceInvalidationClient
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.Arrays
import java.util.Random

/** Runnable that dispatches to one of several deferred actions selected by [kind]. */
class DispatchRunnable2(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as TypefaceCallback).onTypefaceRetrieved(argument as Typeface)
            // From API 28 up, the main-looper handler comes from AsyncHandlers; older versions use
            // a plain Handler on the main looper.
            1 -> {
                (argument as Context).let { ctx ->
                    val handler = if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(Looper.getMainLooper())
                    else Handler(Looper.getMainLooper())
                    // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay falls
                    // between 5000 and 5999 milliseconds.
                    val delay = Random().nextInt(Math.max(1000, 1)) + 5000
                    handler.postDelayed(ContextRunnable(ctx, 0), delay.toLong())
                }
            }
            2 -> {
                // The table names are copied into a new array before being spread into the vararg
                // notify call.
                val tables = argument as Array<String>
                (target as MultiInstanceInvalidationClient).invalidationTracker
                    .notifyObserversByTableNames(*Arrays.copyOf(tables, tables.size))
            }
            // The finally block schedules the queue's next task even when the wrapped runnable
            // throws, so one failure does not stall later queued work.
            3 -> try {
                (target as Runnable).run()
            } finally {
                (argument as QueuedExecutor).scheduleNext()
            }
            4 -> WorkerWrapper.a(target as WorkerWrapper, argument as WorkResultFuture)
            5 -> TimeLimiter.a(target as TimeLimiter, argument as StartStopToken)
            6 -> ConstraintTracker.a(target as List<*>, argument as ConstraintTracker<*>)
            7 -> WorkForegroundRunnable.a(target as WorkForegroundRunnable, argument as SettableFuture<*>)
            else -> ConstraintTrackingWorker.b(target as ConstraintTrackingWorker, argument as WorkResultFuture)
        }
    }
}
