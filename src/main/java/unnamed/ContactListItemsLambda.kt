/*
 * Renders one lazy-list row in one of two layouts, fixed by which public constructor built the
 * object. Kind 0 shows a DuplicateItemCard for a duplicate pair. Kind 1 shows an SmsLogItem with
 * selection, resend and delete callbacks. The private constructor stores both variants' values in
 * the same untyped fields, and invoke casts each field back according to kind.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.SmsLog

/**
 * Contenu d'un element de liste paresseuse.
 * Selon la variante, affiche DuplicateItemCard (0) ou SmsLogItem (1).
 */
class ContactListItemsLambda private constructor(
    val kind: Int,
    val items: List<*>,
    val selectionState: MutableState<*>,
    val actionsOrResendState: Any?,
    val toggleOrDeleteState: Any?,
    val dialogOrDeleteTargetState: Any?,
    val clickOrSelectionModeState: Any?
) {

    /**
     * Builds kind 1 for SMS logs. Each state lands in the field whose name lists its role second,
     * for example resendState in actionsOrResendState and selectionModeState in
     * clickOrSelectionModeState.
     */
    constructor(
        selectedIdsState: MutableState<*>,
        resendState: MutableState<*>,
        deleteState: MutableState<*>,
        deleteTargetState: MutableState<*>,
        selectionModeState: MutableState<*>,
        logs: List<*>
    ) : this(1, logs, selectedIdsState, resendState, deleteState, deleteTargetState, selectionModeState)

    /**
     * Builds kind 0. The arguments are reordered on the way in: expandedState becomes
     * selectionState, itemActions becomes actionsOrResendState, onItemToggle becomes
     * toggleOrDeleteState, contactDialogState becomes dialogOrDeleteTargetState and onItemClick
     * becomes clickOrSelectionModeState.
     */
    constructor(
        duplicates: List<*>,
        onItemToggle: Function2<*, *, *>,
        contactDialogState: DuplicateGroup,
        itemActions: List<*>,
        onItemClick: Function0<*>,
        expandedState: MutableState<*>
    ) : this(0, duplicates, expandedState, itemActions, onItemToggle, contactDialogState, onItemClick)

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Only the two constructors set kind, so in practice the else branch is kind 1.
        when (kind) {
            0 -> {
                // Each duplicate entry must be a Pair of a Contact and a Number. The number is
                // truncated by toInt, so a similarity of 87.9 shows as 87.
                val dup = items[index] as Pair<*, *>
                val contact = dup.component1() as Contact
                // The click action receives every stored kind-0 value, with expandedState passed
                // as stepIndex.
                DuplicateItemCard(
                    contact = contact,
                    similarity = (dup.component2() as Number).toInt(),
                    onClick = ContactSaveStepAction(
                        onSave = toggleOrDeleteState as (Contact, Contact) -> Unit,
                        contactHolder = dialogOrDeleteTargetState as DuplicateGroup,
                        contact = contact,
                        fieldItems = actionsOrResendState as List<*>,
                        onComplete = clickOrSelectionModeState as () -> Unit,
                        stepIndex = selectionState as MutableState<Int>
                    )
                )
            }
            else -> {
                // In kind 1, items must hold SmsLog values. The selection state must hold a Set,
                // which is checked for this log's id. The selection-mode state must hold a
                // Boolean.
                val log = items[index] as SmsLog
                val isSelectionModeActive = (clickOrSelectionModeState as MutableState<*>).value as Boolean
                val isSelected = (selectionState.value as Set<*>).contains(log.id)
                // Keying remember on the state and the log keeps the same callback across
                // recompositions until one of them changes.
                val onToggleSelection = remember(selectionState, log) {
                    ToggleSmsSelection(log, selectionState as MutableState<Any?>, 0)
                }
                val resendState = actionsOrResendState as MutableState<*>
                // ToggleSmsSelection is reused with variant 1 for resend, while variant 0 above
                // serves selection.
                val onResend = remember(resendState, log) {
                    ToggleSmsSelection(log, resendState as MutableState<Any?>, 1)
                }
                val deleteState = toggleOrDeleteState as MutableState<*>
                val deleteTargetState = dialogOrDeleteTargetState as MutableState<*>
                // The delete callback is rebuilt whenever the delete flag state, the log or the
                // target state changes.
                val onDelete = remember(deleteState, log, deleteTargetState) {
                    ComposeActionLambda(log, deleteState, deleteTargetState, 15)
                }
                SmsLogItem(
                    log,
                    isSelectionModeActive,
                    isSelected,
                    onToggleSelection,
                    onResend,
                    onDelete
                )
            }
        }
    }
}
