/*
 * Emits four dropdown items in this order: run, toggle, delete and edit. Each item passes its own
 * callback, the expanded state and a distinct number to MenuItemClickAction. Only the run item can
 * be disabled. The toggle item's label depends on config.isActive, which is separate from the
 * isActive parameter.
 */
package unnamed

import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

import com.elrolio.manager.data.entity.UssdConfig
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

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
    // Run is enabled only while no code is running (isActive is the screen's loading flag).
    DropdownMenuItem(
        text = { Text("Exécuter") },
        onClick = { MenuItemClickAction(onToggle, expandedState, 13).invoke() },
        leadingIcon = { PlayOrLoadingIcon(isActive)() },
        enabled = !isActive,
    )
    // The label reads "Désactiver" when the config is already active and "Activer" otherwise. This
    // item calls onConfigClick, while the run item above calls onToggle.
    DropdownMenuItem(
        text = { Text(if (config.isActive) "Désactiver" else "Activer") },
        onClick = { MenuItemClickAction(onConfigClick, expandedState, 14).invoke() },
        leadingIcon = { UssdConfigIcon(config) },
    )
    DropdownMenuItem(
        text = { Text("Supprimer") },
        onClick = { MenuItemClickAction(onDelete, expandedState, 15).invoke() },
        leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
    )
    // Separates the edit item from the three items above it.
    Divider()
    DropdownMenuItem(
        text = { Text("Modifier") },
        onClick = { MenuItemClickAction(onEdit, expandedState, 16).invoke() },
        leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
    )
}
