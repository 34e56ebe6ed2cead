/*
 * Builds the contents of three dropdown menus: one item per custom field, the add, edit and delete
 * entries of a group, and the resend, delete and close entries of an SMS log. Every click handler
 * sets the caller's expanded flag to false. The field and group-menu handlers are remembered, so
 * they are rebuilt only when their keys change. statusSelectionHandler builds a plain callback
 * that copies a chosen status and date range into state and hides the dialog.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus

@Composable
fun ColumnScope.DropdownMenuContent(
    list: List<CustomFieldDefinition>,
    expanded: MutableState<Boolean>,
    selectedFieldId: MutableState<Long?>,
    selectedFieldName: MutableState<String>
) {
    // Items follow list order, and an empty list yields a menu with no entries.
    for (customFieldDefinition in list) {
        DropdownMenuItem(
            text = { Text(customFieldDefinition.name) },
            onClick = remember(expanded, customFieldDefinition, selectedFieldId, selectedFieldName) {
                // The handler is recreated only when one of the four keys changes, so a new field
                // object gets a handler that writes that field's id and name.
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
    // All three entries are always shown in this order, and each remembered handler is keyed on
    // the menu flag and its own action.
    DropdownMenuItem(
        text = { Text("Ajouter des contacts") },
        onClick = remember(menuExpanded, onFirstAction) { MenuItemClickAction(onFirstAction, menuExpanded, 5) },
        leadingIcon = { PersonAddIconComposable() }
    )
    DropdownMenuItem(
        text = { Text("Modifier") },
        onClick = remember(menuExpanded, onSecondAction) { MenuItemClickAction(onSecondAction, menuExpanded, 6) },
        leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) }
    )
    DropdownMenuItem(
        text = { Text("Supprimer") },
        onClick = remember(menuExpanded, onThirdAction) { MenuItemClickAction(onThirdAction, menuExpanded, 7) },
        leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) }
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
            text = { Text("Renvoyer") },
            onClick = remember(menuExpanded, onFailedAction) { MenuItemClickAction(onFailedAction, menuExpanded, 11) },
            leadingIcon = { Icon(Icons.Default.Refresh, contentDescription = null) }
        )
    }
    // Delete is shown for every status, so a failed log shows three entries and any other log
    // shows two.
    DropdownMenuItem(
        text = { Text("Supprimer") },
        onClick = remember(menuExpanded, onSecondAction) { MenuItemClickAction(onSecondAction, menuExpanded, 12) },
        leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) }
    )
    // The action that closes the menu is built once and stored as the remembered value
    val composer = currentComposer
    // The group key marks this slot in the composition, so the stored value is found at the same
    // place on recomposition.
    composer.startReplaceableGroup(1914388682)
    // changed compares menuExpanded with the value stored by the previous composition, so a new
    // state object forces a new lambda.
    val menuExpandedChanged = composer.changed(menuExpanded)
    // On the first composition no value is stored yet, and this returns Composer.Empty.
    val remembered = composer.rememberedValue()
    @Suppress("UNCHECKED_CAST")
    val onThirdAction = (if (menuExpandedChanged || remembered === Composer.Empty) {
        { menuExpanded.value = false }.also { composer.updateRememberedValue(it) }
    } else {
        // If the state object is the same as before, the stored lambda is reused, which keeps the
        // onClick identity stable.
        remembered
    }) as () -> Unit
    composer.endReplaceableGroup()
    DropdownMenuItem(
        text = { Text("Fermer") },
        onClick = onThirdAction,
        leadingIcon = { Icon(Icons.Default.Close, contentDescription = null) }
    )
}

/**
 * The returned callback stores all three values as received, nulls included, and then hides the
 * dialog; it is not a composable and can be created anywhere.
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

// Click of a field in the custom-field menu: the field becomes the chosen one and the menu closes.
class FieldSelectionAction(
    private val field: CustomFieldDefinition,
    private val expanded: MutableState<Boolean>,
    private val selectedFieldId: MutableState<Long?>,
    private val selectedFieldName: MutableState<String>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The id and name are copied together so the label shown matches the chosen id.
        selectedFieldId.value = field.id
        selectedFieldName.value = field.name
        expanded.value = false
    }
}

// Click of a menu item: the menu closes, then the item's action runs. kind tells the items apart.
class MenuItemClickAction(
    private val action: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Because the menu closes first, it is already hidden even if the action throws.
        menuExpanded.value = false
        action()
    }
}
