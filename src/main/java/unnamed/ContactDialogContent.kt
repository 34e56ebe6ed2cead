/*
 * Renders the editable contact form, binding each text field to a MutableState owned by the
 * caller, so every keystroke is written straight into that state and nothing is held locally.
 * Editing the name or email also resets its error state to null, so a message shown under that
 * field disappears as soon as the user types. The registration date is shown by formatting a
 * nullable millisecond timestamp with the given dateFormat, and it can only be changed through the
 * date picker, which this code merely requests by setting showDatePicker to true. Custom field
 * values are read from and written to a snapshot map keyed by each definition's id.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.CustomFieldDefinition
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Form content of the contact dialog.
 * Displays the name, phone, email and notes fields, the registration date with its
 * date picker trigger, and the custom field inputs.
 */
@Composable
private fun ContactDialogContent(
    nameState: MutableState<String>,
    nameErrorState: MutableState<String?>,
    phoneState: MutableState<String>,
    emailState: MutableState<String>,
    emailErrorState: MutableState<String?>,
    notesState: MutableState<String>,
    dateFormat: SimpleDateFormat,
    customFields: List<CustomFieldDefinition>,
    createdAtState: MutableState<Long?>,
    showDatePicker: MutableState<Boolean>,
    onManageClick: () -> Unit,
    customFieldValues: SnapshotStateMap<Long?, String>
) {
    // The column scrolls vertically because the fixed fields plus an unbounded list of custom
    // fields can be taller than the dialog, and it spaces consecutive children 16 dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Champ Nom
        OutlinedTextField(
            value = nameState.value,
            onValueChange = {
                nameState.value = it
                nameErrorState.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = DefaultFieldIcons.nameLabel,
            isError = nameErrorState.value != null,
            supportingText = nameErrorState.value?.let { { ErrorTextContent(it, 5)() } }
        )

        // Champ Téléphone
        OutlinedTextField(
            value = phoneState.value,
            onValueChange = { phoneState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = DefaultFieldIcons.phoneLabel
        )

        // Champ Email
        OutlinedTextField(
            value = emailState.value,
            onValueChange = {
                emailState.value = it
                emailErrorState.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = DefaultFieldIcons.emailLabel,
            placeholder = DefaultFieldIcons.emailPlaceholder,
            isError = emailErrorState.value != null,
            supportingText = emailErrorState.value?.let { { ErrorTextContent(it, 5)() } }
        )

        // Champ Notes
        OutlinedTextField(
            value = notesState.value,
            onValueChange = { notesState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = DefaultFieldIcons.notesLabel,
            placeholder = DefaultFieldIcons.notesPlaceholder
        )

        // Champ Date d'enregistrement (read-only, edited through the date picker)
        OutlinedTextField(
            value = (createdAtState.value?.let { dateFormat.format(Date(it)) }) ?: "",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = DefaultFieldIcons.dateLabel,
            placeholder = DefaultFieldIcons.datePlaceholder,
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Sélectionner une date",
                    modifier = Modifier.clickable { showDatePicker.value = true }
                )
            }
        )

        // The divider separates the fixed contact fields above from the custom field section
        // below, adding 8 dp above and below itself on top of the column spacing.
        Divider(modifier = Modifier.padding(vertical = 8.dp))

        // Section Champs personnalisés
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Champs personnalisés",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary
            )

            // The click is forwarded as is, so this composable changes none of its own state when
            // the button is pressed.
            TextButton(onClick = onManageClick, content = DefaultFieldIcons.manageButtonContent)
        }

        // With no definitions, a hint replaces the inputs, and any entries already in
        // customFieldValues are neither shown nor removed.
        if (customFields.isEmpty()) {
            Text(
                text = "Aucun champ personnalisé. Cliquez sur 'Gérer' pour en créer.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(vertical = 8.dp)
            )
        } else {
            // A definition with no entry in the map reads as an empty string through orEmpty, so
            // it shows a blank input. Each change is stored under field.id, and because the map is
            // snapshot state, that write triggers recomposition with the new value.
            customFields.forEach { field ->
                val value = customFieldValues[field.id].orEmpty()
                CustomFieldInput(
                    definition = field,
                    value = value,
                    onValueChange = { customFieldValues[field.id] = it }
                )
            }
        }
    }
}
