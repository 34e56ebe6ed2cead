package unnamed

/**
 * Back event callback for an [OnBackPressedDispatcher]; [kind] selects the behavior:
 * - 0: finds the last enabled callback and stores it as the pending callback
 * - otherwise: uses the pending callback, or else looks up the last enabled one
 */
class BackEventHandler(
    val dispatcher: OnBackPressedDispatcher,
    val kind: Int
) : Function1<BackEvent, Unit> {

    /**
     * backEvent is never read. Only kind and the dispatcher's callbacks decide the outcome.
     */
    override fun invoke(backEvent: BackEvent) {
        when (kind) {
            0 -> {
                // Find the last enabled callback by iterating backwards
                val callbacks = dispatcher.onBackPressedCallbacks
                var target: OnBackPressedCallback? = null
                val iterator = callbacks.listIterator(callbacks.size)
                // Searching from the end means the enabled callback nearest the end of the list
                // wins.
                while (iterator.hasPrevious()) {
                    val callback = iterator.previous()
                    if (callback.isEnabled) {
                        target = callback
                        break
                    }
                }
                // If no callback is enabled, this clears any earlier pending callback to null.
                dispatcher.pendingCallback = target
            }
            else -> {
                // Use the pending callback, or else the last enabled one
                var callback = dispatcher.pendingCallback
                // The list is searched only when no pending callback is set, so a stored one takes
                // priority even if it is now disabled.
                if (callback == null) {
                    val callbacks = dispatcher.onBackPressedCallbacks
                    var found: OnBackPressedCallback? = null
                    val iterator = callbacks.listIterator(callbacks.size)
                    while (iterator.hasPrevious()) {
                        val cb = iterator.previous()
                        if (cb.isEnabled) {
                            found = cb
                            break
                        }
                    }
                    callback = found
                }
            }
        }
    }
}
