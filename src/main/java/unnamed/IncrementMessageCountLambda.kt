package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import com.elrolio.manager.activation.ActivationManager

/** Increments the stored message counter; a missing or non-numeric value counts as 0. */
class IncrementMessageCountLambda {
    suspend operator fun invoke(store: MutablePreferences) {
        // A value beyond Int range, e.g. "3000000000", fails toIntOrNull, so the count restarts at
        // 1.
        val current = (store.get(ActivationManager.KEY_MESSAGE_COUNT) as String?)?.toIntOrNull() ?: 0
        store.set(ActivationManager.KEY_MESSAGE_COUNT, (current + 1).toString())
    }
}
