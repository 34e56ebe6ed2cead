/*
 * Draws a full-width card for one USSD configuration, showing its name, its code with an inactive
 * marker, and an optional description. An overflow menu takes its items from
 * UssdConfigMenuContent. UssdConfigCardContent only forwards its arguments to ussdConfigItem.
 * Whether the menu is open is state local to each card, and it is handed to the menu content
 * together with the callbacks.
 */
package unnamed

import com.elrolio.manager.data.entity.UssdConfig
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun UssdConfigCardContent(
    config: UssdConfig,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggle: () -> Unit,
    onRun: () -> Unit,
    enabled: Boolean
) = ussdConfigItem(config, onEdit, onDelete, onToggle, onRun, enabled)

/**
 * Carte d'un code USSD: nom, code, description et état; le menu ⋮ exécute (si aucun code ne
 * tourne, [enabled]), active/désactive, supprime ou modifie.
 */
@Composable
fun ussdConfigItem(config: UssdConfig, onEdit: () -> Unit, onDelete: () -> Unit, onToggle: () -> Unit, onRun: () -> Unit, enabled: Boolean) {
    // Remembered per card so the menu keeps its open or closed state across recompositions; it
    // starts closed.
    val menuExpanded = remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(config.name, style = MaterialTheme.typography.titleMedium)
                // Active configs show the bare code; inactive ones get a suffix, e.g. "*123#"
                // becomes "*123# · Inactif".
                Text(config.ussdCode + if (config.isActive) "" else " · Inactif", style = MaterialTheme.typography.bodyMedium)
                // When the description is null, its line is left out entirely.
                config.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            Box {
                IconButton(onClick = { menuExpanded.value = true }) { Icon(Icons.Default.MoreVert, contentDescription = "Options") }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    // The last argument is !enabled, so the menu content receives true exactly
                    // when running a code should be blocked.
                    UssdConfigMenuContent(menuExpanded, config, onRun, onToggle, onDelete, onEdit, !enabled)
                }
            }
        }
    }
}
