/*
 * Serves as the confirm callback of a date picker dialog and can be passed wherever a () -> Unit
 * is expected. When invoked, it reads the picker's selected day in epoch milliseconds and passes
 * the callback a copy of the rule with that value as text. It then closes the dialog by clearing
 * the shared flag.
 */
package unnamed

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
class DatePickerConfirmAction(
    private val state: DatePickerState,
    private val onDateSelected: (FilterRule) -> Unit,
    private val dateParams: FilterRule,
    private val showDialog: MutableState<Boolean>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // kind 0 fills the third field of the rule, any other kind the fourth
        when (kind) {
            0 -> {
                val selectedDateMillis = state.selectedDateMillis
                // With no day selected the callback is skipped, but the dialog still closes and
                // the rule stays as it was.
                if (selectedDateMillis != null) {
                    // A selection of 86400000 ms is stored as the text "86400000".
                    onDateSelected(dateParams.copy(value = selectedDateMillis.toString()))
                }
                showDialog.value = false
            }
            else -> {
                val selectedDateMillis = state.selectedDateMillis
                if (selectedDateMillis != null) {
                    onDateSelected(dateParams.copy(value2 = selectedDateMillis.toString()))
                }
                showDialog.value = false
            }
        }
    }
}
