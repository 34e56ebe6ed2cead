/*
 * Within one DataStore preferences edit, sets the activated flag to true and stores the given
 * registration code beside it.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import com.elrolio.manager.activation.ActivationManager

class SaveActivationAction(private val registrationCode: String) {
    suspend operator fun invoke(edit: MutablePreferences) {
        edit.set(ActivationManager.KEY_IS_ACTIVATED, true);
        edit.set(ActivationManager.KEY_REGISTRATION_CODE, registrationCode);
    }
}
