/*
 * Cancellable handle that detaches one back callback from its dispatcher and runs that callback's
 * cancel hook.
 */
package unnamed

class BackCallbackCancellable(val onBackPressedDispatcher: OnBackPressedDispatcher, val onBackPressedCallback: BackCallback) : BackCancellable {
    override fun cancel() {
        val dispatcher = this.onBackPressedDispatcher
        dispatcher.onBackPressedCallbacks.remove(this.onBackPressedCallback)
        val pending = dispatcher.pendingCallback
        val callback = this.onBackPressedCallback
        // The pending slot is cleared only if it still points at this callback, leaving any other
        // pending callback alone.
        if (pending == callback) {
            dispatcher.pendingCallback = null
        }
        callback.cancellables.remove(this)
        // The hook runs at most once here, since it is nulled right after.
        val cancelCallback = callback.cancelCallback
        if (cancelCallback != null) {
            cancelCallback.invoke()
        }
        callback.cancelCallback = null
    }
}
