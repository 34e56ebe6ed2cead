package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus

/**
 * Adds one menu item per field definition, in list order. An empty list adds no items.
 */
@Composable
fun ColumnScope.DropdownMenuContent(
    list: List<CustomFieldDefinition>,
    expanded: MutableState<Boolean>,
    selectedFieldId: MutableState<Long?>,
    selectedFieldName: MutableState<String>
) {
    for (customFieldDefinition in list) {
        DropdownMenuItem(
            text = { Text(customFieldDefinition.name) },
            onClick = remember(expanded, customFieldDefinition, selectedFieldId, selectedFieldName) {
                FieldSelectionAction(customFieldDefinition, expanded, selectedFieldId, selectedFieldName, 0)
            }
        )
    }
}

@Composable
fun ColumnScope.GroupItemMenuContent(
    menuExpanded: MutableState<Boolean>,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit
) {
    DropdownMenuItem(
        text = GroupItemMenuSlots.firstItemText,
        onClick = remember(menuExpanded, onFirstAction) { MenuItemClickAction(onFirstAction, menuExpanded, 5) },
        leadingIcon = GroupItemMenuSlots.firstItemIcon
    )
    DropdownMenuItem(
        text = GroupItemMenuSlots.secondItemText,
        onClick = remember(menuExpanded, onSecondAction) { MenuItemClickAction(onSecondAction, menuExpanded, 6) },
        leadingIcon = GroupItemMenuSlots.secondItemIcon
    )
    DropdownMenuItem(
        text = GroupItemMenuSlots.thirdItemText,
        onClick = remember(menuExpanded, onThirdAction) { MenuItemClickAction(onThirdAction, menuExpanded, 7) },
        leadingIcon = GroupItemMenuSlots.thirdItemIcon
    )
}

@Composable
fun ColumnScope.SmsLogItemMenuContent(
    log: SmsLog,
    menuExpanded: MutableState<Boolean>,
    onFailedAction: () -> Unit,
    onSecondAction: () -> Unit
) {
    // This entry is only offered for failed messages
    if (log.status == SmsStatus.FAILED) {
        DropdownMenuItem(
            text = SmsLogMenuSlots.failedItemText,
            onClick = remember(menuExpanded, onFailedAction) { MenuItemClickAction(onFailedAction, menuExpanded, 11) },
            leadingIcon = SmsLogMenuSlots.failedItemIcon
        )
    }
    DropdownMenuItem(
        text = SmsLogMenuSlots.secondItemText,
        onClick = remember(menuExpanded, onSecondAction) { MenuItemClickAction(onSecondAction, menuExpanded, 12) },
        leadingIcon = SmsLogMenuSlots.secondItemIcon
    )
    // The helper builds the action and stores it as the remembered value itself
    val composer = currentComposer
    // The group key must stay unique and unchanged, or stored slots won't line up between
    // compositions.
    composer.startReplaceableGroup(1914388682)
    val menuExpandedChanged = composer.changed(menuExpanded)
    val remembered = composer.rememberedValue()
    @Suppress("UNCHECKED_CAST")
    val onThirdAction = (if (menuExpandedChanged || remembered === Composer.Empty) {
        ComposeHelpers.rememberStateAction(menuExpanded, 29, composer)
    } else {
        remembered
    }) as () -> Unit
    // Must close the group opened above on every path, or the composition's group structure
    // breaks.
    composer.endReplaceableGroup()
    DropdownMenuItem(
        text = SmsLogMenuSlots.thirdItemText,
        onClick = onThirdAction,
        leadingIcon = SmsLogMenuSlots.thirdItemIcon
    )
}

/**
 * Applies a filter choice in one step. The status and both range bounds may be null, and the
 * dialog is always closed afterwards.
 */
fun statusSelectionHandler(
    selectedStatus: MutableState<SmsStatus?>,
    rangeStart: MutableState<Long?>,
    rangeEnd: MutableState<Long?>,
    dialogShown: MutableState<Boolean>
): (SmsStatus?, Long?, Long?) -> Unit = { status, start, end ->
    selectedStatus.value = status
    rangeStart.value = start
    rangeEnd.value = end
    dialogShown.value = false
}
