/*
 * Renders one SMS log entry as a row with the following parts in order: an optional selection
 * checkbox, a status icon, a weighted column, then an overflow menu. The weighted column shows the
 * number, the formatted time, a two-line message preview, status and SIM chips, and any error
 * text. Data and callbacks come through the constructor. The caller owns the checked flag and the
 * menuExpanded state; this code only reads them, and writes only the menu flag.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsLog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds no mutable state of its own, because checked and menuExpanded live with the caller.
 * showCheckbox switches the row between selection mode, which has a checkbox and no menu, and
 * normal mode, which has a menu and no checkbox.
 */
class SmsLogItemContent(
    private val showCheckbox: Boolean,
    private val checked: Boolean,
    private val onToggle: () -> Unit,
    private val log: SmsLog,
    private val dateFormat: SimpleDateFormat,
    private val menuExpanded: MutableState<Boolean>,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit
) {
    /**
     * Declared as a ColumnScope member extension, so it can only be called inside a Column and
     * through an instance, for example with(item) { Content() }.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (showCheckbox) {
                // The new checked value passed by the Checkbox is ignored, so onToggle must flip
                // the caller's selection. The box only changes once the caller recomposes with a
                // new checked.
                Checkbox(
                    checked = checked,
                    onCheckedChange = { onToggle() }
                )
            }

            // Status icon
            StatusIcon(status = log.status)

            // Content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = log.phoneNumber,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Date(long) treats timestamp as milliseconds since the epoch, so a value
                    // stored in seconds would show a date in early 1970. The pattern and time zone
                    // come from the supplied formatter.
                    Text(
                        text = dateFormat.format(Date(log.timestamp)),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // Long messages are cut after two lines, and the full text is not shown in this
                // row.
                Text(
                    text = log.message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The chip background is the status color at 10% opacity, so the chip tint
                    // follows the status.
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = statusColor(log.status).copy(alpha = 0.1f)
                    ) {
                        SmsLogStatusLabel(log = log)
                    }

                    // Copied into a local so the null check below smart-casts it to non-null for
                    // SimLabelContent.
                    val simSlot = log.simSlot
                    if (simSlot != null) {
                        Surface(
                            shape = MaterialTheme.shapes.small,
                            color = MaterialTheme.colorScheme.secondaryContainer
                        ) {
                            SimLabelContent(simSlot).Content()
                        }
                    }
                }

                // The error line appears only when errorMessage is non-null. An empty string still
                // shows the prefix on its own.
                if (log.errorMessage != null) {
                    Text(
                        text = "Erreur: ${log.errorMessage}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }

            // The menu is hidden in selection mode, so edit and delete cannot be triggered while
            // the checkbox is shown.
            if (!showCheckbox) {
                Box {
                    IconButton(
                        onClick = { menuExpanded.value = true }
                    ) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }

                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        // Each item calls its callback first and then closes the menu by writing
                        // false to menuExpanded, the same write used when the menu is dismissed.
                        DropdownMenuItem(
                            text = { Text("Modifier") },
                            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
                            onClick = {
                                onEdit()
                                menuExpanded.value = false
                            }
                        )
                        DropdownMenuItem(
                            text = { Text("Supprimer") },
                            leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
                            onClick = {
                                onDelete()
                                menuExpanded.value = false
                            }
                        )
                    }
                }
            }
        }
    }
}
