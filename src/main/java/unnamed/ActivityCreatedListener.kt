/*
 * Attaches ActivityHooks to an activity when the lifecycle listener reports that the activity was
 * created.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

class ActivityCreatedListener : ActivityLifecycleListener() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val flags = LollipopActivityManager.DEFAULT_FLAGS
        ActivityHooks.attach(activity)
    }
}
