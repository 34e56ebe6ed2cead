/*
 * Shows a dialog for creating or editing a contact, with fixed fields followed by one input per
 * custom field definition. Typed values live in remembered Compose state seeded from the passed
 * contact and custom field values, so later changes to those arguments do not reset what the user
 * has typed. Pressing save builds a Contact and a list of ContactCustomField from that state and
 * hands both to onSave, leaving storage and closing to the caller. A date picker dialog is shown
 * separately while the birth date is chosen, and CustomFieldInput picks the widget for each custom
 * field type.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A null contact means creation: the title changes, and the save step falls back to id 0 and the
 * current time for the creation timestamp.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactDialog(
    contact: Contact?,
    definitions: List<CustomFieldDefinition> = emptyList(),
    customFields: List<ContactCustomField> = emptyList(),
    onDismiss: () -> Unit,
    onSave: (Contact, List<ContactCustomField>) -> Unit,
    onManageFields: () -> Unit = {}
) {
    // Missing values start as empty strings so each text field always has a non-null value to
    // edit.
    var firstName by remember { mutableStateOf(contact?.firstName ?: "") }
    var lastName by remember { mutableStateOf(contact?.lastName ?: "") }
    var phone by remember { mutableStateOf(contact?.primaryPhone ?: "") }
    var secondaryPhone by remember { mutableStateOf(contact?.secondaryPhones ?: "") }
    // Birth date is kept as epoch milliseconds, or null when unset.
    var birthDate by remember { mutableStateOf<Long?>(contact?.birthDate) }
    var showDatePicker by remember { mutableStateOf(false) }
    // The UTC zone matches the picker, whose selected value is midnight UTC of the chosen day, so
    // the shown day is not shifted by the device zone; for example 0 is shown as 01/01/1970.
    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).apply { timeZone = TimeZone.getTimeZone("UTC") }

    // Keyed by field id. Only fields that already had a value or that the user edits get an entry,
    // and only entries in this map are saved, so an untouched definition with no stored value
    // produces no ContactCustomField.
    val customFieldValues = remember {
        mutableStateMapOf<Long, String?>().apply {
            customFields.forEach { put(it.fieldId, it.value) }
        }
    }

    // Errors are set only while typing, so an empty first name on a new contact shows no error at
    // first; the save button stays disabled through its own blank checks instead. A first name
    // that trims to empty gets the required message.
    var nameError by remember { mutableStateOf<String?>(null) }
    var phoneError by remember { mutableStateOf<String?>(null) }

    // The text area scrolls vertically so a long list of custom fields stays reachable inside the
    // dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (contact == null) "Nouveau Contact" else "Modifier le contact") },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Section standard
                OutlinedTextField(
                    value = firstName,
                    onValueChange = {
                        firstName = it
                        nameError = if (it.trim().isEmpty()) "Le prénom est requis" else null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Prénom *") },
                    isError = nameError != null,
                    supportingText = if (nameError != null) ({ Text(nameError!!) }) else ({ Text("Requis") })
                )
                // Last name has no validation and may be left empty.
                OutlinedTextField(
                    value = lastName,
                    onValueChange = { lastName = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Nom de famille") }
                )
                // Only digits, plus and minus are accepted: "+33-612" passes, while "06 12" fails
                // because of the space. An empty value clears the error, but save stays disabled
                // by the blank check.
                OutlinedTextField(
                    value = phone,
                    onValueChange = {
                        phone = it
                        phoneError = if (!phone.all { c -> c.isDigit() || c == '+' || c == '-' } && phone.isNotEmpty()) "Format invalide" else null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Téléphone principal *") },
                    isError = phoneError != null,
                    supportingText = if (phoneError != null) ({ Text(phoneError!!) }) else ({ Text("Requis") })
                )
                // Saved as typed, except that a blank value is stored as null.
                OutlinedTextField(
                    value = secondaryPhone,
                    onValueChange = { secondaryPhone = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Téléphones secondaires") }
                )
                // Read-only, so the date changes only through the picker opened by the trailing
                // button.
                OutlinedTextField(
                    value = birthDate?.let { dateFormatter.format(Date(it)) } ?: "",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Date de naissance") },
                    readOnly = true,
                    trailingIcon = {
                        TextButton(onClick = { showDatePicker = true }) { Text("Choisir") }
                    }
                )

                // Champs personnalisés
                definitions.forEach { definition ->
                    CustomFieldInput(
                        definition = definition,
                        value = customFieldValues[definition.id] ?: "",
                        onValueChange = { customFieldValues[definition.id] = it }
                    )
                }
                // A new id reuses 0 as both Contact.id and every ContactCustomField.contactId.
                // Category and creation date carry over unchanged, blank secondary phones become null
                // and null field values become "".
                TextButton(onClick = onManageFields) { Text("Gérer les champs personnalisés") }
            }
        },
        confirmButton = {
            Button(onClick = {
                onSave(
                    Contact(
                        id = contact?.id ?: 0,
                        firstName = firstName,
                        lastName = lastName,
                        primaryPhone = phone,
                        secondaryPhones = secondaryPhone.ifBlank { null },
                        birthDate = birthDate,
                        categoryId = contact?.categoryId,
                        createdAt = contact?.createdAt ?: System.currentTimeMillis()
                    ),
                    customFieldValues.map { (fieldId, value) ->
                        ContactCustomField(
                            contactId = contact?.id ?: 0,
                            fieldId = fieldId,
                            value = value ?: ""
                        )
                    }
                )
            }, enabled = firstName.isNotBlank() && phone.isNotBlank() && nameError == null && phoneError == null) { Text("Sauvegarder") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )

    // Rendered only while the flag is set; confirming, cancelling and dismissing all clear it.
    if (showDatePicker) {
        // Created inside the condition, so each opening starts from a fresh state with no
        // selection; confirming without picking a day therefore sets the birth date to null.
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    birthDate = datePickerState.selectedDateMillis
                    showDatePicker = false
                }) { Text("OK") }
            },
            dismissButton = { TextButton(onClick = { showDatePicker = false }) { Text("Annuler") } },
            content = { DatePicker(state = datePickerState) }
        )
    }
}

/**
 * Chooses the widget for one custom field from its type. Values are always strings, and every edit
 * is passed up through onValueChange rather than kept here.
 */
@Composable
internal fun CustomFieldInput(
    definition: CustomFieldDefinition,
    value: String,
    onValueChange: (String) -> Unit
) {
    // Field types that fall to the else branch render nothing.
    when (definition.fieldType) {
        FieldType.TEXT -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(definition.name) }
        )
        // Keeps only digits and dots, so typing "1,5a" stores "15"; the placeholder shows only
        // while the value is empty.
        FieldType.NUMBER -> OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it.filter { c -> c.isDigit() || c == '.' }) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(definition.name) },
            placeholder = { Text("0") }
        )
        // Dates here are free text; the placeholder suggests the format, but nothing checks the
        // input against it.
        FieldType.DATE -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(definition.name) },
            placeholder = { Text("JJ/MM/AAAA") }
        )
        // Booleans are stored as the strings "true" and "false"; any other value, including an
        // empty one, shows the switch as off.
        FieldType.BOOLEAN -> Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(definition.name)
            Switch(
                checked = value == "true",
                onCheckedChange = { onValueChange(if (it) "true" else "false") }
            )
        }
        // Selector fields are edited as plain text.
        FieldType.SELECTOR -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(definition.name) }
        )
        else -> {}
    }
}
