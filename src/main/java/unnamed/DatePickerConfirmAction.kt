package unnamed

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState

/**
 * Confirm handler for the date dialog. It copies the picked date into the rule as epoch
 * milliseconds in string form.
 */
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
                // With no date picked, the callback is skipped but the dialog still closes.
                if (selectedDateMillis != null) {
                    onDateSelected(FilterRule.copyWith(dateParams, null, null, selectedDateMillis.toString(), null, 11))
                }
                // The dialog closes on both paths, so confirming never leaves it open.
                showDialog.value = false
            }
            else -> {
                val selectedDateMillis = state.selectedDateMillis
                if (selectedDateMillis != null) {
                    onDateSelected(FilterRule.copyWith(dateParams, null, null, null, selectedDateMillis.toString(), 7))
                }
                showDialog.value = false
            }
        }
    }
}
