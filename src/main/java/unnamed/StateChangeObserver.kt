/*
 * Lifecycle observer whose kind picks the owner's type. Kind 0 pushes each event's target state
 * into a ComposableContentHolder and its back stack entries. Any other kind toggles a
 * SavedStateRegistry's started flag.
 */
package unnamed

class StateChangeObserver(val owner: Any, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: LifecycleEvent) {
        when (this.kind) {
            0 -> {
                val hostCallback = this.owner as ComposableContentHolder
                val state = event.targetState
                hostCallback.hostLifecycleState = state
                // The host state is stored on every event, but entries are refreshed only once a
                // graph is set.
                if (hostCallback.graph != null) {
                    val iterator = hostCallback.backQueue.iterator()
                    while (iterator.hasNext()) {
                        val backStackEntry = iterator.next()
                        backStackEntry.hostLifecycleState = event.targetState
                        backStackEntry.updateState()
                    }
                }
            }
            else -> {
                val registry = this.owner as SavedStateRegistry
                if (event == LifecycleEvent.ON_START) {
                    registry.started = true
                } else {
                    // Events other than ON_START and ON_STOP leave the flag untouched.
                    if (event != LifecycleEvent.ON_STOP) return
                    registry.started = false
                }
            }
        }
    }
}
