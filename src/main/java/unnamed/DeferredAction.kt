/*
 * Packs one of many small UI actions into a single no-argument function object, chosen by kind,
 * with two untyped arguments cast to whatever that kind expects. Kind 0 returns the data-store
 * file for a name under the application context; every other kind runs a side effect in execute
 * and yields Unit. Toggle kinds replace a set held in Compose state with a new set, so observers
 * see a fresh value, while the others forward to a view model, a callback or a navigator, or
 * record a pending deletion target.
 */
package unnamed

import androidx.datastore.preferences.preferencesDataStoreFile

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import java.io.File

/**
 * first and second carry the action's inputs, and their meaning depends on kind; a pairing of the
 * wrong type for the kind fails at a cast when invoked, not when built.
 */
class DeferredAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = first as Context
                val name = second as String
                return context.applicationContext.preferencesDataStoreFile(name)
            }
        }
        // Every kind but 0 comes here, and any kind outside 0 to 13, negative ones included, lands
        // in the else branch of execute.
        execute()
        return Unit
    }

    private fun execute() {
        when (kind) {
            1 -> {
                val controller = first as DialogNavigator
                val entry = second as NavBackStackEntry
                return controller.popBackStack(entry, false)
            }
            2 -> {
                val context = first as Context
                val errorState = second as MutableState<String?>
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0340000000"))
                try {
                    return context.startActivity(intent)
                } catch (_: Exception) {
                    // A failed launch, such as no app handling dial intents, is shown through
                    // errorState instead of being thrown to the click handler.
                    errorState.value = "Impossible de composer le numéro"
                    return
                }
            }
            3 -> {
                val contact = first as Contact
                val selectedContacts = second as MutableState<Set<Long>>
                // Toggles membership: with {1, 2} selected, contact id 2 gives {1} and contact id
                // 3 gives {1, 2, 3}.
                selectedContacts.value = if (contact.id in selectedContacts.value) {
                    selectedContacts.value - contact.id
                } else {
                    selectedContacts.value + contact.id
                }
                return
            }
            4 -> {
                val onDelete = first as (Contact) -> Unit
                val contact = second as Contact
                return onDelete(contact)
            }
            5 -> {
                val action = first as String
                val selectedActions = second as MutableState<Set<String>>
                selectedActions.value = if (action in selectedActions.value) {
                    selectedActions.value - action
                } else {
                    selectedActions.value + action
                }
                return
            }
            6 -> {
                val onDelete = first as (CustomFieldDefinition) -> Unit
                val field = second as CustomFieldDefinition
                return onDelete(field)
            }
            7 -> {
                val field = first as CustomFieldDefinition
                val fieldToDelete = second as MutableState<CustomFieldDefinition?>
                // Only records the field as the pending deletion target; nothing is deleted here.
                return Unit.apply {
                    fieldToDelete.value = field
                }
            }
            8 -> {
                val actionType = first as ActionType
                val deleteTarget = second as MutableState<ActionType?>
                return Unit.apply {
                    deleteTarget.value = actionType
                }
            }
            9 -> {
                val viewModel = first as SmsViewModel
                val length = second as MutableState<Int>
                // The state is read at invocation time, so the latest value is what gets sent.
                return viewModel.sendSms(length.value)
            }
            10 -> {
                val selectedContacts = first as MutableState<Set<Long>>
                val contacts = second as State<List<Contact>>
                // The select-all toggle is decided by size alone: with 3 contacts and 3 selected
                // it clears, and with 2 selected it selects all 3 ids; selected ids that are
                // absent from the list still count toward the size.
                selectedContacts.value = if (selectedContacts.value.size == contacts.value.size) {
                    emptySet()
                } else {
                    contacts.value.map { it.id }.toSet()
                }
                return
            }
            11 -> {
                val viewModel = first as ContactViewModel
                val contact = second as Contact
                return viewModel.deleteContact(contact)
            }
            12 -> {
                val rule = first as SmsRule
                val ruleToDelete = second as MutableState<SmsRule?>
                return Unit.apply {
                    ruleToDelete.value = rule
                }
            }
            13 -> {
                val viewModel = first as SmsViewModel
                val schedule = second as SmsSchedule
                // Saves a copy with isActive flipped, leaving the passed schedule object
                // unchanged.
                return viewModel.saveSchedule(schedule.copy(isActive = !schedule.isActive))
            }
            else -> {
                // The same size-based select-all toggle as kind 10, but over a plain list of logs
                // rather than a state.
                val logs = first as List<SmsLog>
                val selectedLogs = second as MutableState<Set<Long>>
                selectedLogs.value = if (selectedLogs.value.size == logs.size) {
                    emptySet()
                } else {
                    logs.map { it.id }.toSet()
                }
                return
            }
        }
    }
}
