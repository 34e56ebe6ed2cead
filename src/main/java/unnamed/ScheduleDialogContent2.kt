/*
 * Wraps ScheduleDialogContent in a full-width surface that uses the theme's large shape and
 * surface color. All form state arrives as MutableState holders owned by the caller and is
 * forwarded as is, so any writes the inner content makes are seen by the caller. This composable
 * keeps no state of its own, and onSave and onDismiss pass through unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule

@Composable
fun ScheduleDialogContent2(
    schedule: SmsSchedule?,
    onDismiss: () -> Unit,
    nameState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    typeState: MutableState<ScheduleType>,
    dayState: MutableState<Int>,
    monthState: MutableState<Int>,
    yearState: MutableState<Int>,
    hourState: MutableState<Int>,
    minuteState: MutableState<Int>,
    messageState: MutableState<String>,
    templatesMenuState: MutableState<Boolean>,
    simSlotState: MutableState<Int?>,
    groupState: MutableState<Long?>,
    groupMenuState: MutableState<Boolean>,
    groups: List<Group>,
    onSave: (SmsSchedule?) -> Unit
) {
    // fillMaxHeight(0.85f) caps the surface at 85% of the incoming maximum height, for example
    // 680dp of an 800dp constraint.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.85f),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        // Positional arguments must follow ScheduleDialogContent's parameter order; several
        // share a type, so a swap would still compile.
        ScheduleDialogContent(schedule, onDismiss, nameState,
                              expandedState, typeState, dayState,
                              monthState, yearState, hourState, minuteState, messageState,
                              templatesMenuState, simSlotState, groupState, groupMenuState, groups, onSave)
    }
}
