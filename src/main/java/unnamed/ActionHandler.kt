/*
 * Runs one of four actions when invoked, chosen by type, using the Compose states it was given.
 * Type 0 copies text and opens an SMS composer, 1 validates a name and builds a custom field
 * definition, 2 builds an SMS rule action from the chosen contact, action type and value, and any
 * other type deletes the selected contacts. The secondary constructors route their arguments into
 * the slots that each branch casts.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.ui.viewmodels.ContactViewModel

class ActionHandler(
    val source: Any?,
    val target: Any?,
    val inputState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
    val extraState: MutableState<Any?>,
    val type: Int
) : Function0<Unit> {

    /**
     * Delete-selection form, type 3: viewModel goes to target, selectedIdsState to inputState, and
     * the two flags to resultState and extraState.
     */
    constructor(
        contactsState: State<*>,
        selectedIdsState: MutableState<Any?>,
        viewModel: ContactViewModel,
        firstFlagState: MutableState<Any?>,
        secondFlagState: MutableState<Any?>
    ) : this(contactsState, viewModel, selectedIdsState, firstFlagState, secondFlagState, 3)

    /**
     * Rule-action form, type 2: positionState goes to target, and the contact id, action type and
     * value states go to inputState, resultState and extraState.
     */
    constructor(
        onAction: (SmsRuleAction) -> Unit,
        contactIdState: MutableState<Any?>,
        actionTypeState: MutableState<Any?>,
        valueState: MutableState<Any?>,
        positionState: MutableState<Any?>
    ) : this(onAction, positionState, contactIdState, actionTypeState, valueState, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (type) {
            0 -> {
                // The clipboard is set before the SMS app is tried, so the text stays copied even
                // if no app opens.
                val clipboardManager = source as ClipboardManager
                val text = inputState.value as String?
                clipboardManager.setText(AnnotatedString(text!!))

                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("smsto:0000000000")
                    putExtra("sms_body", text)
                }

                // Success goes to resultState and failure to extraState, so the caller can tell
                // them apart.
                try {
                    (target as Context).startActivity(intent)
                    resultState.value = "Code copié dans le SMS"
                } catch (e: Exception) {
                    extraState.value = "Impossible d'ouvrir l'application SMS"
                }
            }
            1 -> {
                val name = inputState.value as String
                // A blank name stores an error in resultState and returns without calling the
                // callback.
                if (name.isBlank()) {
                    resultState.value = "Le nom est requis"
                    return
                }
                val field = source as CustomFieldDefinition?
                val fieldType = extraState.value as FieldType
                // With no existing field the id is 0 and createdAt is now; editing a field with id
                // 5 keeps id 5 and its original createdAt.
                val definition = CustomFieldDefinition(
                    id = field?.id ?: 0L,
                    name = name.trim(),
                    fieldType = fieldType,
                    isActive = true,
                    createdAt = field?.createdAt ?: System.currentTimeMillis()
                )
                (target as (CustomFieldDefinition) -> Unit).invoke(definition)
            }
            2 -> {
                val selectedContactId = inputState.value as Long?
                if (selectedContactId != null) {
                    val onAction = source as (SmsRuleAction) -> Unit
                    val action = resultState.value as ActionType
                    val actionText = extraState.value as String?

                    val actionValue = if (action == ActionType.FORWARD_ORIGINAL || actionText!!.isBlank()) {
                        null
                    } else {
                        actionText
                    }
                    val position = (target as MutableState<*>).value as Int?

                    onAction.invoke(
                        SmsRuleAction(
                            0L,
                            0L,
                            action,
                            selectedContactId,
                            actionValue,
                            position,
                            0
                        )
                    )
                }
            }
            else -> {
                val contactsState = source as State<List<Contact>>
                val viewModel = target as ContactViewModel

                val selectedIds = inputState.value as Set<*>
                // With list ids 1, 2, 5 and selection {2, 5}, contacts 2 and 5 are deleted;
                // selected ids absent from the list are ignored.
                val selectedContacts = contactsState.value.filter { it.id in selectedIds }

                for (contact in selectedContacts) {
                    viewModel.deleteContact(contact)
                }

                // The selection is cleared and both flags set to false.
                inputState.value = emptySet<Long>()
                resultState.value = false
                extraState.value = false
            }
        }
    }
}
