/*
 * Supplies the content of a schedule's dropdown menu with three items: edit, activate or
 * deactivate, and delete. Each item first sets the shared expanded state to false, which closes
 * the menu, and then calls its callback. The toggle item reads isActive from the schedule given at
 * construction. An active schedule shows "Désactiver" with a pause icon, and an inactive one shows
 * "Activer" with a play icon. A divider separates delete from the other items, and delete is drawn
 * in the theme's error color.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.SmsSchedule

// Classe composable lambda - Menu actions programmation
// Contenu du menu déroulant pour actions sur programmation
class ScheduleMenuLambda(
    private val expanded: MutableState<Boolean>,
    private val onEdit: () -> Unit,
    private val onToggle: () -> Unit,
    private val onDelete: () -> Unit,
    private val schedule: SmsSchedule
) {
    /**
     * This runs in ColumnScope, so the items stack vertically in the menu.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        DropdownMenuItem(
            text = { Text("Modifier") },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null
                )
            },
            onClick = {
                expanded.value = false
                onEdit()
            }
        )
        DropdownMenuItem(
            text = {
                Text(
                    if (schedule.isActive) "Désactiver" else "Activer"
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = if (schedule.isActive) Icons.Default.PauseCircle else Icons.Default.PlayCircle,
                    contentDescription = null
                )
            },
            onClick = {
                expanded.value = false
                onToggle()
            }
        )
        Divider()
        DropdownMenuItem(
            text = { Text("Supprimer") },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null
                )
            },
            onClick = {
                expanded.value = false
                onDelete()
            },
            colors = MenuDefaults.itemColors(
                textColor = MaterialTheme.colorScheme.error
            )
        )
    }
}
