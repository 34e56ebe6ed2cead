/*
 * Ties a SavedStateHandle to a lifecycle. attach registers the handle's state provider under the
 * key and starts observing, and ON_DESTROY stops the observing.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry

class SavedStateHandleController(
    val key: String,
    val handle: SavedStateHandle
): LifecycleEventObserver {
    var isAttached = false

    fun attach(registry: SavedStateRegistry, lifecycle: Lifecycle) {
        // A second attach throws IllegalStateException unless ON_DESTROY has reset the flag.
        check(!isAttached) { "Already attached to lifecycleOwner" }
        isAttached = true
        lifecycle.addObserver(this)
        registry.registerSavedStateProvider(key, handle.savedStateProvider())
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY matters. The saved-state provider is not unregistered here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            isAttached = false
            source.lifecycle.removeObserver(this)
        }
    }
}
