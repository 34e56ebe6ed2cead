/*
 * Supplies the composable content of one lazy-list row, choosing the item type and its wiring from
 * a kind code. Each public constructor fills the same five fields in a different way. The two
 * narrower ones fix kind at 0 or 1, and the general one takes kind from the caller. invoke reads
 * items[index] and casts the other fields to the types that branch expects. It then hands the row
 * callbacks that call a function, set a state, call the view model or run a DeferredAction.
 * ContactItemClickAction handles a contact tap, acting on the selection-mode flag.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import androidx.lifecycle.ViewModel

// Row content for lazy lists; kind picks custom fields (0), rule actions (1), contacts (2) or schedules (other).
class LazyItemsLambda private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val callback: Any?,
    private val extra: Any?,
    private val state: State<*>,
) {

    /**
     * Used for contact and schedule rows: the view model is kept as callback, and extra and state
     * are the two MutableStates those branches read.
     */
    constructor(
        items: List<*>,
        state: MutableState<*>,
        extra: MutableState<*>,
        viewModel: ViewModel,
        kind: Int,
    ) : this(kind, items, viewModel, extra, state)

    /**
     * For custom-field rows: extra is the set of enabled field names, which invoke checks against
     * each field's trimmed, lowercased name.
     */
    constructor(items: List<*>, extra: Set<*>, callback: Function1<*, *>, state: MutableState<*>) :
        this(0, items, callback, extra, state)

    /**
     * For rule-action rows: callback edits and extra deletes, both given the list index; state
     * holds the group list used to look up target names.
     */
    constructor(items: List<*>, callback: Function1<*, *>, extra: Function1<*, *>, state: State<*>) :
        this(1, items, callback, extra, state)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // All casts are unchecked, so constructor arguments of the wrong type fail with
        // ClassCastException only when the row is composed.
        when (kind) {
            0 -> {
                val field = items[index] as CustomFieldDefinition
                // The set must hold normalised names: a field named " Email " matches only the
                // entry "email".
                val isEnabled = (extra as Set<Any?>).contains(field.name.trim().lowercase())
                val onEdit = callback as (CustomFieldDefinition) -> Unit
                // The last lambda builds a new DeferredAction from the field and state on each
                // call and runs it at once.
                FieldItem(
                    field,
                    isEnabled,
                    { onEdit(field) },
                    { DeferredAction(7, field, state)() }
                )
            }

            1 -> {
                val action = items[index] as SmsRuleAction
                // position is one-based for display, but the edit and delete callbacks get the
                // zero-based index.
                val position = index + 1
                val groups = (state as State<List<Group>>).value
                val targetGroupId = action.targetGroupId
                // If no group has the action's target id, the fixed label "Groupe inconnu" is
                // shown instead.
                val targetGroupName = groups.firstOrNull { it.id == targetGroupId }?.name
                    ?: "Groupe inconnu"
                val onEdit = callback as (Int) -> Unit
                val onDelete = extra as (Int) -> Unit
                ActionCard(
                    action,
                    position,
                    targetGroupName,
                    { onEdit(index) },
                    { onDelete(index) }
                )
            }

            2 -> {
                val contact = items[index] as Contact
                val selectedIds = state as MutableState<Set<Any?>>
                // Selection is decided by membership of contact.id in the set held by state.
                val isSelected = selectedIds.value.contains(contact.id)
                // Here extra holds the selection-mode flag; its value is cast to Boolean for
                // ContactItem, and the click action reads the same state.
                val selectedContact = extra as MutableState<*>
                val viewModel = callback as ContactViewModel
                ContactItem(
                    contact,
                    isSelected,
                    selectedContact.value as Boolean,
                    ContactItemClickAction(selectedContact, selectedIds, contact, viewModel),
                    { DeferredAction(11, viewModel, contact)() }
                )
            }

            else -> {
                val schedule = items[index] as com.elrolio.manager.data.entity.SmsSchedule
                // The edit and pause/resume taps store this schedule into their MutableStates; the
                // delete tap passes callback cast to SmsViewModel to DeferredAction 13.
                val editSchedule = state as MutableState<SmsSchedule?>
                val pauseResume = extra as MutableState<SmsSchedule?>
                scheduleItem(
                    schedule,
                    { editSchedule.value = schedule },
                    { pauseResume.value = schedule },
                    { DeferredAction(13, callback as SmsViewModel, schedule)() }
                )
            }
        }
    }
}

/** A click on a contact: in selection mode it toggles the contact, otherwise it opens the edit dialog. */
class ContactItemClickAction(
    private val selectionMode: MutableState<*>,
    private val selectedIds: MutableState<*>,
    private val contact: Contact,
    private val viewModel: ContactViewModel
) : () -> Unit {
    override fun invoke() {
        // Compared with true, so a null or non-Boolean value counts as not being in selection
        // mode.
        if (selectionMode.value == true) {
            // Runs DeferredAction 3 with the contact and the selected-ids state.
            DeferredAction(3, contact, selectedIds).invoke()
        } else {
            viewModel.showEditDialog(contact)
        }
    }
}
