/*
 * Runs as a no-argument callback that checks the name and phone states, writes French error
 * messages into the matching error states when a check fails, and calls onSave only when both
 * pass. The saved contact keeps the edited contact's id and creation time, and otherwise uses 0
 * and the current time.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.elrolio.manager.data.entity.Contact

/** Validates the contact form and passes the built contact and its custom fields to [onSave]. */
class ContactSaveAction(
    val nameState: MutableState<String>,
    val nameError: MutableState<String?>,
    val phoneState: MutableState<String>,
    val phoneError: MutableState<String?>,
    val companyState: MutableState<String>,
    val noteState: MutableState<String>,
    val categoryIdState: MutableState<Long?>,
    val customFields: SnapshotStateMap<String, String>,
    val editedContact: Contact?,
    val onSave: (Contact, Map<String, String>) -> Unit
) : () -> Unit {
    /**
     * Both checks run in the same call, so a blank name and a bad phone set both error states at
     * once.
     */
    override fun invoke() {
        if (nameState.value.isBlank()) {
            nameError.value = "Le prénom est requis"
        }
        if (phoneState.value.isBlank()) {
            phoneError.value = "Le numéro est requis"
        } else if (!phoneState.value.matches(Regex("^\\+?[0-9]{10,15}$"))) {
            phoneError.value = "Numéro invalide"
        } else {
            // The name is checked again because a blank name sets its error above without stopping
            // execution.
            if (!nameState.value.isBlank()) {
                val now = System.currentTimeMillis()
                // An id of 0 is used when there is no edited contact. The creation time comes from
                // the edited contact if there is one, while the last timestamp is always now. A
                // blank note becomes null.
                val contact = Contact(
                    editedContact?.id ?: 0,
                    nameState.value.trim(),
                    companyState.value.trim(),
                    phoneState.value.trim(),
                    noteState.value.trim().ifBlank { null },
                    categoryIdState.value,
                    editedContact?.categoryId,
                    editedContact?.createdAt ?: now,
                    now
                )
                // toMap copies the snapshot map, so later edits to the form's fields do not change
                // the map already passed to onSave.
                onSave(contact, customFields.toMap())
            }
        }
    }
}
