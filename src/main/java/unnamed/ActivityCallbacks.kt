/*
 * Activity lifecycle callbacks that keep counts on the shared owner. Each pause lowers f, and the
 * pause that brings it to zero posts k on i after 700 ms. Each stop lowers c; at zero, with g set,
 * ON_STOP goes through j and h becomes true. Below API 29, creation also links a report fragment
 * to owner.l.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.os.Bundle

class ActivityCallbacks(
    private val owner: lc0
) : yr() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < 29) {
            val flags = qe0.f
            // Below API 29 only, the fragment under the lifecycle report tag gets owner.l written
            // into its c.
            val existing = activity.fragmentManager
                .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
            (existing as qe0).c = owner.l
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val lifecycleOwner = owner
        lifecycleOwner.f--
        if (lifecycleOwner.f == 0) {
            // Only the transition to zero schedules k; the earlier pauses only lower the count.
            lifecycleOwner.i!!.postDelayed(lifecycleOwner.k, 700)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        val lifecycleOwner = owner
        hc0.a(activity, ic0(lifecycleOwner))
    }

    override fun onActivityStopped(activity: Activity) {
        val lifecycleOwner = owner
        val lifecycleOwner2 = lifecycleOwner
        lifecycleOwner2.c--
        if (lifecycleOwner2.c == 0 && lifecycleOwner2.g) {
            lifecycleOwner2.j.e(i10.ON_STOP)
            lifecycleOwner2.h = true
        }
    }
}
