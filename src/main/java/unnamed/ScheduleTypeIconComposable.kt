/*
 * Maps each schedule type to an icon and draws it padded, sized and tinted with the colour that
 * scheduleTypeColor gives that type. Both when expressions list every ScheduleType without an else
 * branch, so a new type fails to compile until it gets both an icon and a colour.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Today
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule

@Composable
fun ScheduleTypeIconComposable(schedule: SmsSchedule) {
    val icon: ImageVector = when (schedule.scheduleType) {
        ScheduleType.ONE_TIME -> Icons.Default.Schedule
        ScheduleType.DAILY -> Icons.Default.Today
        ScheduleType.WEEKLY -> Icons.Default.CalendarMonth
        ScheduleType.MONTHLY -> Icons.Default.CalendarToday
        ScheduleType.EVENT_BASED -> Icons.Default.Notifications
    }
    
    // Padding comes before size, so the 24dp icon sits inside a 48dp box.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(12.dp)
            .size(24.dp),
        tint = scheduleTypeColor(schedule.scheduleType)
    )
}

/**
 * Colour of a schedule type, shared by its icon, its label and the tinted badges behind them.
 */
fun scheduleTypeColor(type: ScheduleType): Color = when (type) {
    // These are fixed colour constants, so the tints ignore the app theme and dark mode.
    ScheduleType.ONE_TIME -> Color(0xFF2196F3)
    ScheduleType.DAILY -> Color(0xFF4CAF50)
    ScheduleType.WEEKLY -> Color(0xFFFF9800)
    ScheduleType.MONTHLY -> Color(0xFF9C27B0)
    ScheduleType.EVENT_BASED -> Color(0xFFF44336)
}
