/*
 * Routes back presses to the newest enabled callback, and runs the fallback Runnable when none is
 * enabled. On API 33 and up it builds a platform OnBackInvokedCallback. That callback is
 * registered only while some callback is enabled and a dispatcher has been assigned. On API 34 the
 * platform callback also forwards predictive-back start, progress, commit and cancel events.
 * inProgressCallback pins the callback chosen at gesture start, so later events of that gesture
 * reach it.
 */
package unnamed

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

class OnBackPressedDispatcher(val fallbackOnBackPressed: Runnable?) {

    /**
     * Lookups search from the end, so the most recently added enabled callback wins.
     */
    val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()
    /**
     * Holds the result of the last updateEnabledState scan; registration changes only when this
     * value flips.
     */
    var hasEnabledCallbacks = false

    var onBackInvokedDispatcher: OnBackInvokedDispatcher? = null

    var onBackInvokedCallback: OnBackInvokedCallback? = null

    var backInvokedCallbackRegistered = false

    /**
     * Set when a gesture starts, and cleared on commit or cancel.
     */
    var inProgressCallback: OnBackPressedCallback? = null



    init {
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                Api34Impl.createOnBackInvokedCallback(
                    object : Function1<BackEventCompat, Unit> {
                        override fun invoke(backEvent: BackEventCompat) {
                            // If no callback is enabled, null is pinned and the start event is
                            // dropped.
                            val callback = onBackPressedCallbacks.lastOrNull { it.isEnabled }
                            inProgressCallback = callback
                            callback?.handleOnBackStarted(backEvent)
                        }
                    },
                    object : Function1<BackEventCompat, Unit> {
                        override fun invoke(backEvent: BackEventCompat) {
                            // When no start event pinned a callback, this falls back to a fresh
                            // lookup.
                            val callback = inProgressCallback ?: onBackPressedCallbacks.lastOrNull { it.isEnabled }
                            callback?.handleOnBackProgressed(backEvent)
                        }
                    },
                    object : Function0<Unit> {
                        override fun invoke(): Unit {
                            this@OnBackPressedDispatcher.onBackPressed()
                        }
                    },
                    object : Function0<Unit> {
                        override fun invoke(): Unit {
                            val callback = inProgressCallback ?: onBackPressedCallbacks.lastOrNull { it.isEnabled }
                            inProgressCallback = null
                            callback?.handleOnBackCancelled()
                        }
                    }
                )
            } else {
                Api33Impl.createOnBackInvokedCallback {
                    onBackPressed()
                }
            }
        }
    }

    fun updateEnabledState() {
        val previousState = hasEnabledCallbacks
        hasEnabledCallbacks = onBackPressedCallbacks.any { it.isEnabled }
        // For example, enabling the first callback moves the state from false to true and
        // registers the platform callback; on API levels below 33, nothing is registered.
        if (hasEnabledCallbacks != previousState && Build.VERSION.SDK_INT >= 33) {
            updateRegistration(hasEnabledCallbacks)
        }
    }

    fun addCallback(owner: LifecycleOwner, callback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        // For an owner that is already destroyed, nothing is attached and the enabled state is not
        // rescanned.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        callback.addCancellable(LifecycleOnBackPressedCancellable(this, lifecycle, callback))
        updateEnabledState()
        // Every enable toggle triggers a rescan, so platform registration follows the callbacks.
        callback.enabledChangedCallback = { updateEnabledState() }
    }

    fun onBackPressed() {
        // A pinned gesture callback takes precedence, so a predictive back commits to the callback
        // that saw its start.
        val callback = inProgressCallback ?: onBackPressedCallbacks.lastOrNull { it.isEnabled }
        inProgressCallback = null
        if (callback != null) {
            callback.handleOnBackPressed()
        } else {
            fallbackOnBackPressed?.run()
        }
    }

    fun updateRegistration(isEnabled: Boolean) {
        // This does nothing until both a platform dispatcher and a platform callback exist.
        val dispatcher = onBackInvokedDispatcher ?: return
        val callback = onBackInvokedCallback ?: return
        // The flag keeps register and unregister calls paired, so repeating the same state has no
        // effect.
        if (isEnabled && !backInvokedCallbackRegistered) {
            Api33Impl.registerOnBackInvokedCallback(
                dispatcher,
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
            )
            backInvokedCallbackRegistered = true
        } else if (!isEnabled && backInvokedCallbackRegistered) {
            Api33Impl.unregisterOnBackInvokedCallback(dispatcher, callback)
            backInvokedCallbackRegistered = false
        }
    }
}
