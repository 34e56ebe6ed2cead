/*
 * Reacts to lifecycle events of one activity, with kind choosing the behaviour: 0 acts on stop, 1
 * on destroy, 2 on every event, and any other value on create.
 */
package unnamed

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityLifecycleObserver(
    val activity: bb,
    val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    // peekDecorView returns null instead of creating a decor view, so a stop
                    // before any view exists does nothing.
                    activity.window?.peekDecorView()?.cancelPendingInputEvents()
                }
            }
            1 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.f.b = null
                    // During a configuration-change recreation this call is skipped, so it runs
                    // only on a final destroy.
                    if (!activity.isChangingConfigurations) {
                        activity.c().a()
                    }
                    activity.m.h.let { decorView ->
                        decorView.window.decorView.removeCallbacks(activity.m)
                        decorView.window.decorView.viewTreeObserver.removeOnDrawListener(activity.m)
                    }
                }
            }
            2 -> {
                // No event check here; the last non-configuration instance's value is preferred,
                // and a new gx0 is built only when none was kept.
                if (activity.j == null) {
                    val nc =
                        activity.lastNonConfigurationInstance as za?
                    if (nc != null) {
                        activity.j = nc.a
                    }
                    if (activity.j == null) {
                        activity.j = gx0()
                    }
                }
                activity.h.b(this)
            }
            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Hand the activity's back-invoked dispatcher over on API 33+
                    if (Build.VERSION.SDK_INT >= 33) {
                        val dispatcher = activity.l
                        dispatcher.e = ya.a(source as bb)
                        dispatcher.c(dispatcher.g)
                    }
                }
            }
        }
    }
}
