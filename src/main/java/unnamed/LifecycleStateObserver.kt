package unnamed

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver {
    lateinit var currentState: State
    lateinit var observer: LifecycleEventObserver
    fun handleEvent(owner: LifecycleOwner?, event: Event) {
        val state: State = event.targetState
        // Hold the lower of the current and target states while the observer is notified
        currentState = if (state < currentState) state else currentState
        // A null owner throws here, after currentState has already been lowered.
        observer.onStateChanged(owner!!, event)
        // After notification, the target state is stored even when it is higher.
        currentState = state
    }

}
