/*
 * A platform Fragment that forwards each of its lifecycle callbacks as a LifecycleEvent to its
 * activity through EnumConverters, on API levels below 29 only. On start and resume it first
 * updates the lifecycleBridge's owner, and it drops the bridge after destroy.
 */
package unnamed

import android.app.Activity
import android.app.Fragment
import android.os.Build
import android.os.Bundle

class LifecycleFragment() : Fragment() {

    var lifecycleBridge: ActivityCallbacks2? = null

    constructor(unused: Int) : this()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dispatchLifecycle(LifecycleEvent.ON_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.dispatchLifecycle(LifecycleEvent.ON_DESTROY)
        this.lifecycleBridge = null
    }

    override fun onPause() {
        super.onPause()
        this.dispatchLifecycle(LifecycleEvent.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        this.lifecycleBridge?.let { bridge ->
            bridge.owner.activityStarted()
        }
        this.dispatchLifecycle(LifecycleEvent.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        this.lifecycleBridge?.let { bridge ->
            val owner = bridge.owner
            // Only the first start while the owner is marked stopped moves its registry to
            // ON_START and clears the flag; later starts just raise createdCount.
            if (++owner.createdCount == 1 && owner.stopped) {
                owner.registry.handleLifecycleEvent(LifecycleEvent.ON_START)
                owner.stopped = false
            }
        }
        this.dispatchLifecycle(LifecycleEvent.ON_START)
    }

    override fun onStop() {
        super.onStop()
        this.dispatchLifecycle(LifecycleEvent.ON_STOP)
    }

    fun dispatchLifecycle(event: LifecycleEvent) {
        // On API 29 and above nothing is dispatched from this method.
        if (Build.VERSION.SDK_INT < 29) {
            val activity: Activity = this.activity
            EnumConverters.dispatchEvent(activity, event)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
