/*
 * Builds the editing form for one custom field: a full-width column holding a name text field, a
 * dropdown to pick the field type and a short French line describing the chosen type. All four
 * pieces of state come from the caller, so the form only reads and writes them. A non-null hint
 * marks the name field as in error and shows the hint beneath it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.FieldType

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CustomFieldTypeContent(nameState: MutableState<String>, hintState: MutableState<String?>, expandedState: MutableState<Boolean>, typeState: MutableState<FieldType>) {
    val value = nameState.value
    val value2 = hintState.value
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The change handler is remembered keyed on both states, so it is rebuilt only when the
        // caller passes different state objects, not on each keystroke.
        OutlinedTextField(value = value, onValueChange = remember(nameState, hintState) { FormFieldHandler(nameState as MutableState<Any?>, hintState as MutableState<Any?>, 3) }, modifier = Modifier.fillMaxWidth(), label = CustomFieldDialogComposables.fieldNameLabel, placeholder = CustomFieldDialogComposables.fieldNamePlaceholder, supportingText = if (value2 != null) {
            { ErrorTextContent(value2, 5)() }
        } else {
            null
        }, isError = value2 != null)
        val expanded = expandedState.value
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = remember(expandedState) { FieldUpdateLambda(expandedState as MutableState<Any?>, 11) }) {
            with(FieldTypeDropdownContent(expandedState, typeState)) { Content() }
        }
        val fieldType = typeState.value
        // The when has no else branch, so it covers every FieldType value, and a new value will
        // not compile until it gets a description here.
        val description = when (fieldType) {
            FieldType.TEXT -> "Permet de saisir du texte libre"
            FieldType.NUMBER -> "Permet de saisir uniquement des nombres"
            FieldType.DATE -> "Permet de choisir une date"
            FieldType.SELECTOR -> "Permet de choisir parmi une liste"
            FieldType.BOOLEAN -> "Permet de cocher Oui ou Non"
        }
        Text(text = description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}
