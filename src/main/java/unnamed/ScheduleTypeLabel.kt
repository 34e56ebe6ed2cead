/*
 * Composable label that names an SMS schedule's type in French, with padding, small label
 * typography and a per-type color from scheduleTypeColor.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule

class ScheduleTypeLabel(private val schedule: SmsSchedule) {
    @Composable operator fun invoke() {
        // Because this when is an expression with no else branch, it must cover every
        // ScheduleType, so a new type will not compile until it is given a label here.
        val label = when (schedule.scheduleType) {
            ScheduleType.ONE_TIME    -> "Unique"
            ScheduleType.DAILY       -> "Quotidien"
            ScheduleType.WEEKLY      -> "Hebdomadaire"
            ScheduleType.MONTHLY     -> "Mensuel"
            ScheduleType.EVENT_BASED -> "Événement"
        }
        Text(
            label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            color = scheduleTypeColor(schedule.scheduleType)
        )
    }
}
