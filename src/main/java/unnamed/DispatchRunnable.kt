/*
 * Runs one of several deferred actions on a target object, chosen by the integer tag given at
 * construction. The target is cast to the type that tag expects, so a wrong pairing throws
 * ClassCastException when run. Tag 3 has no branch of its own and reaches the final else.
 */
package unnamed

import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.Lifecycle
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

class DispatchRunnable(val targetObj: Any, val targetType: Int) : Runnable
{
    public override fun run()
    {
        val index = targetType
        when (index)
        {
            0 -> (targetObj as HostActivity).invalidateOptionsMenu()
            1 -> {
                // The pending task is cleared only after it runs, so one that throws stays set.
                val provider: ExecutorProvider = targetObj as ExecutorProvider
                val data = provider.pending
                if (data != null)
                {
                    data.run()
                    provider.pending = null
                }
            }
            2 -> DatabaseRunner.onRun(targetObj as DatabaseRunner)
            4 -> RippleHostView.a(targetObj as RippleHostView)
            5 -> TextInputServiceAndroid.a(targetObj as TextInputServiceAndroid)
            6 -> {
                val data = targetObj as AppLifecycleOwner
                // With no starts counted, pause is dispatched and firstResume set; the stop check
                // below requires that flag as well as a zero created count.
                if (data.startedCount == 0)
                {
                    data.firstResume = true
                    data.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (data.createdCount == 0 && data.firstResume)
                {
                    data.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    data.stopped = true
                }
            }
            7 -> {
                val timer = targetObj as ThrottleTimer
                // The timer lock is held while the state is locked inside it, so any other code
                // taking both needs the same order to avoid deadlock.
                synchronized(timer.lock) {
                    timer.pending = false
                    val data = timer.state
                    synchronized(data) {
                        data.flags.fill(element = false)
                        data.dirty = true
                    }
                    val closeable = timer.closeable
                    // Closing happens while both flags are reset and the timer lock is still held.
                    closeable?.close()
                }
            }
            8 -> CoroutineWorker.a(targetObj as CoroutineWorker)
            9 -> ConstraintTrackingWorker.c(targetObj as ConstraintTrackingWorker)
            else -> ConstraintTrackingWorker.a(targetObj as CoroutineJob)
        }
    }
}
