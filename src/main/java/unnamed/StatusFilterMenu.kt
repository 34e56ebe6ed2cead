/*
 * Draws the status filter inside an exposed dropdown box: a read-only field showing the chosen
 * SmsStatus label, or "Tous les statuts" when none is chosen, and a menu with that option followed
 * by every SmsStatus. Both pieces share the caller's two MutableState holders, so one click writes
 * the selection and closes the menu.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.SmsStatus

/** Champ en lecture seule et menu déroulant du filtre par statut. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.StatusFilterMenu(expanded: MutableState<Boolean>, selectedStatus: MutableState<SmsStatus?>) {
    // menuAnchor ties the field to the dropdown box, and readOnly with an empty onValueChange
    // keeps typing from changing the selection.
    OutlinedTextField(value = selectedStatus.value?.let(::statusLabel) ?: "Tous les statuts", onValueChange = {}, modifier = Modifier.fillMaxWidth().menuAnchor(), readOnly = true, label = { Text("Filtre") }, trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) })
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
        // Choosing this entry sets the status back to null, which the field shows as no filter.
        DropdownMenuItem(text = { Text("Tous les statuts") }, onClick = { selectedStatus.value = null; expanded.value = false })
        SmsStatus.values().forEach { status -> DropdownMenuItem(text = { Text(statusLabel(status)) }, onClick = { selectedStatus.value = status; expanded.value = false }) }
    }
}
