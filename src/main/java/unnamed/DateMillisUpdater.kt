/*
 * Combines the five picked date and time parts into epoch milliseconds, in the device's default
 * time zone, and writes the result to scheduledDateMillis.
 */
package unnamed

import androidx.compose.runtime.MutableState
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

public fun CoroutineScope.updateDateMillis(
    selectedYear: MutableState<Int>,
    selectedMonth: MutableState<Int>,
    selectedDay: MutableState<Int>,
    selectedHour: MutableState<Int>,
    selectedMinute: MutableState<Int>,
    scheduledDateMillis: MutableState<Long>
) {
    val calendar = Calendar.getInstance()
    // Calendar months are zero-based, so a selectedMonth of 0 means January; the seconds field is
    // set to 0.
    calendar.set(
        selectedYear.value,
        selectedMonth.value,
        selectedDay.value,
        selectedHour.value,
        selectedMinute.value,
        0
    )
    scheduledDateMillis.value = calendar.getTimeInMillis()
}
