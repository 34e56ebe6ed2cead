package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsSchedule
import java.text.SimpleDateFormat
import java.util.Date

// Card content for one schedule: type badge, details and the overflow menu.
@Composable
fun ColumnScope.ScheduleItemCard(
    schedule: SmsSchedule,
    onToggle: () -> Unit,
    dateFormat: SimpleDateFormat,
    menuExpanded: MutableState<Boolean>,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The badge and the type label use the same type colour at 10% alpha, so they match.
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = scheduleTypeColor(schedule.scheduleType).copy(alpha = 0.1f)
        ) {
            ScheduleTypeIconComposable(schedule)
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    schedule.name,
                    style = MaterialTheme.typography.titleMedium
                )
                // The new checked value is ignored. The switch shows schedule.isActive only, so it
                // flips once the updated schedule arrives.
                Switch(
                    checked = schedule.isActive,
                    onCheckedChange = { onToggle() },
                    modifier = Modifier.size(48.dp)
                )
            }
            Text(
                schedule.message,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = scheduleTypeColor(schedule.scheduleType).copy(alpha = 0.1f)
                ) {
                    ScheduleTypeLabel(schedule)
                }
                // Copy to a local so the null check smart-casts. The next-run chip shows only when
                // a next execution time is set.
                val nextRun = schedule.nextExecutionAt
                if (nextRun != null) {
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        LastExecutionLambda(dateFormat, nextRun)
                    }
                }
                // The SIM chip appears only when a slot is set. With no slot, no chip is shown.
                val simSlot = schedule.simSlot
                if (simSlot != null) {
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.secondaryContainer
                    ) {
                        SimSlotLambda(simSlot)
                    }
                }
            }
            // Treated as epoch milliseconds for Date. The line is omitted when the schedule has
            // never run.
            val lastExecuted = schedule.lastExecutedAt
            if (lastExecuted != null) {
                Text(
                    text = "Dernière exécution: ${dateFormat.format(Date(lastExecuted))}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // The menu shares this box with the button, so it opens anchored there.
        Box(contentAlignment = Alignment.TopStart) {
            // The caller owns the menu state. Opening sets it true; dismissal or the menu lambda
            // can reset it.
            IconButton(
                onClick = { menuExpanded.value = true },
                content = SchedulesScreenContent.menuButtonIcon
            )
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false }
            ) {
                ScheduleMenuLambda(
                    menuExpanded,
                    onEdit,
                    onToggle,
                    onDelete,
                    schedule
                )
            }
        }
    }
}
