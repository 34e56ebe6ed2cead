/*
 * Feeds activity post-start and post-resume callbacks into the shared AppLifecycleOwner's counters
 * and its lifecycle registry.
 */
package unnamed

import android.app.Activity

class ActivityStateCallbacks(private val owner: AppLifecycleOwner) : ActivityLifecycleListener() {
    override fun onActivityPostStarted(activity: Activity) {
        this.owner.createdCount++
        if (this.owner.createdCount == 1 && this.owner.stopped) {
            this.owner.registry.handleLifecycleEvent(LifecycleEvent.ON_START)
            this.owner.stopped = false
        }
    }

    override fun onActivityPostResumed(activity: Activity) {
        this.owner.activityStarted()
    }
}
