/*
 * Ties a back callback's dispatcher registration to a lifecycle. The object observes the lifecycle
 * from construction, registers the callback when the lifecycle starts, drops that registration
 * when it stops, and fully detaches on destroy.
 */
package unnamed

class LifecycleBackCallback(
    val dispatcher: BackDispatcher,
    val lifecycle: ObservableLifecycle,
    val onBackPressedCallback: BackCallback
) : BackCallbackCancellable, LifecycleStateObserver {

    var currentCancellable: CallbackRegistration? = null

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Undoes everything: it stops observing, removes itself from the callback's cancellables and
     * cancels any active registration.
     */
    override fun cancel() {
        lifecycle.removeObserver(this)
        onBackPressedCallback.cancellables.remove(this)
        currentCancellable?.cancel()
        currentCancellable = null
    }

    override fun onStateChanged(source: LifecycleHost, event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.ON_START -> {
                // Register the callback with the dispatcher while the lifecycle is started
                dispatcher.callbacks.add(onBackPressedCallback)
                val registration = CallbackRegistration(dispatcher, onBackPressedCallback)
                onBackPressedCallback.cancellables.add(registration)
                dispatcher.updateEnabledCallbacks()
                onBackPressedCallback.enabledChangedCallback = DispatcherUpdateAction(dispatcher, 1)
                currentCancellable = registration
            }
            LifecycleEvent.ON_STOP -> {
                // Only the dispatcher registration is cancelled and the observer stays, so a later
                // ON_START registers the callback again.
                currentCancellable?.cancel()
            }
            LifecycleEvent.ON_DESTROY -> cancel()
            else -> {}
        }
    }
}
