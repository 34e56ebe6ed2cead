/*
 * Draws the body of a bulk edit dialog as a callable object whose invoke lays out a header with a
 * close button, a count line, a field dropdown, a value editor chosen by the field's type, and
 * cancel and confirm buttons. All editable state lives in MutableState fields supplied by the
 * caller. The dropdown works on expanded and selectedFieldId, and the value editors write into
 * valueState. The confirm button is enabled only once a field id is set and the value is not
 * blank. Its click goes through a ComposeActionLambda built from onConfirm, selectedFieldId and
 * valueState.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType

/**
 * Content of the bulk edit dialog: picks a custom field and a new value
 * that is applied to every selected contact.
 */
class BulkEditDialogLambda(
    @JvmField val selectedCount: Int,
    @JvmField val expanded: MutableState<Boolean>,
    @JvmField val fieldDefinition: CustomFieldDefinition?,
    @JvmField val valueState: MutableState<String>,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val contacts: List<*>,
    @JvmField val selectedFieldId: MutableState<Long?>,
    @JvmField val onConfirm: (Map<Long, String>) -> Unit,
) {
    /**
     * invoke reads expanded, selectedFieldId and valueState during composition, so a write from
     * any callback below recomposes the dialog with the new value.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Text(
                        text = "Modifier en masse",
                        style = MaterialTheme.typography.titleLarge,
                    )
                }

                // The close icon and the cancel TextButton both call onDismiss, so both exits
                // behave the same.
                IconButton(
                    onClick = onDismiss,
                    content = TrailingIconContent.dismissIcon,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // selectedCount is interpolated as is, so a count of 0 reads "0 contact(s)" and the
            // text does not switch to a singular form.
            Text(
                text = "Modifier un champ pour $selectedCount contact(s) sélectionné(s)",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The open state belongs to the caller, and onExpandedChange writes the requested
            // value back into expanded. The fieldName state handed to the dropdown is remembered,
            // so it survives recomposition, but it starts empty each time this dialog enters
            // composition.
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it },
                content = {
                    BulkEditFieldDropdown(
                        expanded = expanded,
                        customFieldDefs = contacts,
                        fieldValue = selectedFieldId,
                        selectedField = fieldDefinition,
                        fieldName = remember { mutableStateOf("") },
                    )
                },
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The editor and the hint below it are shown only for a non-null fieldDefinition. With
            // null, the spacer is followed directly by the buttons, and confirm stays usable only
            // if valueState already holds non-blank text.
            fieldDefinition?.let { def ->
                when (def.fieldType) {
                    // TEXT, NUMBER, DATE and SELECTOR all use a free-text field that stores the
                    // typed text unconverted in valueState. A NUMBER entry of "12a" is kept
                    // exactly as typed.
                    FieldType.TEXT -> {
                        OutlinedTextField(
                            value = valueState.value,
                            onValueChange = { valueState.value = it },
                            label = TrailingIconContent.textLabel,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    FieldType.NUMBER -> {
                        OutlinedTextField(
                            value = valueState.value,
                            onValueChange = { valueState.value = it },
                            label = TrailingIconContent.numberLabel,
                            placeholder = TrailingIconContent.numberPlaceholder,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    FieldType.DATE -> {
                        OutlinedTextField(
                            value = valueState.value,
                            onValueChange = { valueState.value = it },
                            label = TrailingIconContent.dateLabel,
                            placeholder = TrailingIconContent.datePlaceholder,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // A boolean is stored as the string "true" or "false". The switch is on only
                    // for the exact text "true", so an empty starting value shows as off. Confirm
                    // stays disabled until the switch is toggled once, which stores "true", and
                    // toggling back stores "false".
                    FieldType.BOOLEAN -> {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("Nouvelle valeur")
                            Switch(
                                checked = valueState.value == "true",
                                onCheckedChange = { valueState.value = it.toString() },
                            )
                        }
                    }
                    FieldType.SELECTOR -> {
                        OutlinedTextField(
                            value = valueState.value,
                            onValueChange = { valueState.value = it },
                            label = TrailingIconContent.selectorLabel,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    else -> {}
                }

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "Cette valeur sera appliquée à tous les contacts sélectionnés",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both buttons take weight(1f), so they split the row width evenly after the 8.dp
                // gap.
                TextButton(
                    onClick = onDismiss,
                    content = TrailingIconContent.dismissButtonContent,
                    modifier = Modifier.weight(1f),
                )


                // The click handler is remembered with selectedFieldId, valueState and onConfirm
                // as keys and is rebuilt only when one of them changes. It is enabled only when an
                // id is chosen and the value has a non-space character, so a value of "   " keeps
                // the button disabled.
                Button(
                    onClick = remember(selectedFieldId, valueState, onConfirm) {
                        ComposeActionLambda(onConfirm, selectedFieldId, valueState, 2)
                    },
                    enabled = selectedFieldId.value != null && valueState.value.isNotBlank(),
                    content = { ConfirmButtonLabel(selectedCount)(this) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
