package unnamed

import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.LifecycleEventObserver as LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver {
    lateinit var currentState: LifecycleState
    lateinit var observer: LifecycleObserver
    fun handleEvent(owner: LifecycleOwner?, event: LifecycleEvent) {
        val state: LifecycleState = event.targetState
        // Hold the lower of the current and target states while the observer is notified
        currentState = if (state < currentState) state else currentState
        // A null owner throws here, after currentState has already been lowered.
        observer.onStateChanged(owner!!, event)
        // After notification, the target state is stored even when it is higher.
        currentState = state
    }

}
