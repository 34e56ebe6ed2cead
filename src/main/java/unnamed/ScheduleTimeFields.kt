/*
 * Renders editable schedule fields that write straight into MutableState<Int> values owned by the
 * caller. ScheduleTimeFields shows a date row (day, month, year) and a time row (hour, minute),
 * and ScheduleRangeContent shows only the hour and minute row. Each keystroke is parsed as an
 * integer and stored at once. The fields read their text back from those states, so the display
 * changes only when recomposition picks up the new value. The caller creates and keeps the states,
 * and these composables hold no state of their own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The five states belong to the caller, which reads the chosen date and time from them; this class
 * only reads and writes their values.
 */
class ScheduleTimeFields(
    private val dayState: MutableState<Int>,
    private val monthState: MutableState<Int>,
    private val yearState: MutableState<Int>,
    private val hourState: MutableState<Int>,
    private val minuteState: MutableState<Int>,
) {
    /**
     * Declared on ColumnScope, so it can only be called inside a Column's content lambda, where it
     * adds its own padded Column.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "Date",
                style = MaterialTheme.typography.labelMedium,
            )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Text that is not a whole number, including an emptied field, falls back to the
                // current value, so the field snaps back. For the month, typing 3 stores 2, and
                // typing x stores (2 + 1) - 1 = 2 again.
                OutlinedTextField(
                    value = dayState.value.toString(),
                    onValueChange = { dayState.value = it.toIntOrNull() ?: dayState.value },
                    label = { Text("Jour") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
                // The month is stored zero-based and shown one-based
                OutlinedTextField(
                    value = (monthState.value + 1).toString(),
                    onValueChange = { monthState.value = (it.toIntOrNull() ?: (monthState.value + 1)) - 1 },
                    label = { Text("Mois") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
                OutlinedTextField(
                    value = yearState.value.toString(),
                    onValueChange = { yearState.value = it.toIntOrNull() ?: yearState.value },
                    label = { Text("Année") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
            }

            Text(
                "Heure",
                style = MaterialTheme.typography.labelMedium,
            )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The hour is padded to two characters with a leading space, so 7 shows as " 7".
                // Trim removes that space before parsing, since toIntOrNull returns null for " 7"
                // and the old value would stay.
                OutlinedTextField(
                    value = hourState.value.toString().padStart(2),
                    onValueChange = { hourState.value = it.trim().toIntOrNull() ?: hourState.value },
                    label = { Text("Heure") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
                Text(":")
                // Minutes are padded and trimmed the same way, so 5 shows as " 5" rather than
                // "05".
                OutlinedTextField(
                    value = minuteState.value.toString().padStart(2),
                    onValueChange = { minuteState.value = it.trim().toIntOrNull() ?: minuteState.value },
                    label = { Text("Minute") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
            }
        }
    }
}

/**
 * Time of day of a recurring schedule (the date part does not apply): hour and minute fields that
 * write into the caller's states like those of ScheduleTimeFields.
 */
@Composable
fun ScheduleRangeContent(hourState: MutableState<Int>, minuteState: MutableState<Int>) {
    Column(
        Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            "Heure d'envoi",
            style = MaterialTheme.typography.labelMedium,
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unlike ScheduleTimeFields, values here are shown unpadded and parsed untrimmed, so 7
            // shows as "7". Invalid text again keeps the previous value.
            OutlinedTextField(
                value = hourState.value.toString(),
                onValueChange = { hourState.value = it.toIntOrNull() ?: hourState.value },
                label = { Text("Heure") },
                modifier = Modifier.weight(1f),
                singleLine = true,
            )
            Text(":")
            OutlinedTextField(
                value = minuteState.value.toString(),
                onValueChange = { minuteState.value = it.toIntOrNull() ?: minuteState.value },
                label = { Text("Minute") },
                modifier = Modifier.weight(1f),
                singleLine = true,
            )
        }
    }
}
