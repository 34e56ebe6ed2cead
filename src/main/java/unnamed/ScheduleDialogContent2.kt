package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.SmsSchedule

/**
 * A sizing wrapper only: every piece of state comes from the caller and is passed through
 * untouched.
 */
@Composable
fun ScheduleDialogContent2(
    schedule: SmsSchedule?,
    onDismiss: () -> Unit,
    messageState: MutableState<String>,
    recipientState: MutableState<String>,
    dateState: MutableState<String>,
    timeState: MutableState<String>,
    repeatState: MutableState<String>,
    enabledState: MutableState<Boolean>,
    titleState: MutableState<String>,
    phoneState: MutableState<String>,
    errorState: MutableState<String?>,
    savingState: MutableState<Boolean>,
    showPickerState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>,
    onSave: (SmsSchedule) -> Unit
) {
    // Height is capped at 85% of the space offered. For example, 800 dp available gives 680 dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.85f),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        // Positional arguments must follow ScheduleDialogContent's parameter order. Most are
        // MutableState<String>, so a swap still compiles.
        ScheduleDialogContent(schedule, onDismiss, messageState,
                              recipientState, dateState, timeState,
                              repeatState, enabledState, titleState, phoneState,
                              errorState, savingState, showPickerState, visibleState, onSave)
    }
}
