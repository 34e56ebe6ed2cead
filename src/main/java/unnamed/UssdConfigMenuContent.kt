package unnamed

import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

import com.elrolio.manager.data.entity.UssdConfig

// Dropdown menu content for a USSD config entry; every item click goes through the shared menu click action.
@Composable
fun UssdConfigMenuContent(
    expandedState: MutableState<Boolean>,
    config: UssdConfig,
    onToggle: () -> Unit,
    onConfigClick: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    isActive: Boolean,
) {
    // Toggle is enabled only while the config is inactive.
    DropdownMenuItem(
        text = { UssdScreenComposables.toggleItemText.invoke(currentComposer, 0) },
        onClick = { MenuItemClickAction(onToggle, expandedState, 13).invoke() },
        leadingIcon = { ToggleItemIcon(isActive).invoke(currentComposer, 0) },
        enabled = !isActive,
    )
    // The label and icon for this item come from the config.
    DropdownMenuItem(
        text = { UssdConfigLabel(config, 1).invoke(currentComposer, 0) },
        onClick = { MenuItemClickAction(onConfigClick, expandedState, 14).invoke() },
        leadingIcon = { UssdConfigIcon(config).invoke(currentComposer, 0) },
    )
    DropdownMenuItem(
        text = { UssdScreenComposables.deleteItemText.invoke(currentComposer, 0) },
        onClick = { MenuItemClickAction(onDelete, expandedState, 15).invoke() },
        leadingIcon = { UssdScreenComposables.deleteItemIcon.invoke(currentComposer, 0) },
    )
    // Divider separates Edit from the items above it.
    Divider()
    DropdownMenuItem(
        text = { UssdScreenComposables.editItemText.invoke(currentComposer, 0) },
        onClick = { MenuItemClickAction(onEdit, expandedState, 16).invoke() },
        leadingIcon = { UssdScreenComposables.editItemIcon.invoke(currentComposer, 0) },
    )
}
