/*
 * Counts started activities and drives one process-wide lifecycle registry. When the count reaches
 * one, the first time sends ON_RESUME and each later time cancels the pending delayedPause
 * runnable.
 */
package unnamed

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

object AppLifecycleOwner : LifecycleOwner {
    var startedCount = 0
    var createdCount = 0
    val registry = LifecycleRegistry(this)
    var handler: Handler? = null
    val delayedPause = DispatchRunnable(this, 6)
    override val lifecycle: Lifecycle
        get() = registry
    var stopped = true
    var firstResume = true
    val activityCallbacks = ActivityCallbacks2(this)
    fun activityStarted() {
        ++startedCount
        // The first counted activity either sends ON_RESUME once or cancels a pending pause
        if (startedCount == 1) {
            if (firstResume) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                firstResume = false
            } else {
                val h = handler
                // The non-null assertion throws if no handler has been set by the time a later
                // first start occurs.
                h!!.removeCallbacks(delayedPause)
            }
        }
    }
}
