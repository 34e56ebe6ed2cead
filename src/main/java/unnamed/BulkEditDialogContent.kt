/*
 * Shows a bulk edit dialog for custom fields. BulkEditDialog keeps the dropdown-open flag, the
 * chosen field id and the typed value in remembered state. It passes them, with the definition
 * matching the chosen id, into BulkEditDialogContent, which wraps the body built by
 * BulkEditDialogLambda in a large-shaped surface. These are shared MutableStates, so when the body
 * changes them the dialog recomposes with the new field. Results leave only through onConfirm, as
 * a map from field id to value. onDismiss handles the outside-tap request and is also passed to
 * the body.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.CustomFieldDefinition
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog

@Composable
fun BulkEditDialogContent(
    selectedCount: Int,
    expanded: MutableState<Boolean>,
    fieldDefinition: CustomFieldDefinition?,
    valueState: MutableState<String>,
    onDismiss: () -> Unit,
    contacts: List<*>,
    selectedFieldId: MutableState<Long?>,
    onConfirm: (Map<Long, String>) -> Unit
) {
    androidx.compose.material3.Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        // BulkEditDialogLambda returns a composable function value, and the trailing () calls it
        // at once inside the Surface content.
        BulkEditDialogLambda(
            selectedCount = selectedCount,
            expanded = expanded,
            fieldDefinition = fieldDefinition,
            valueState = valueState,
            onDismiss = onDismiss,
            contacts = contacts,
            selectedFieldId = selectedFieldId,
            onConfirm = onConfirm
        )()
    }
}

/**
 * "Modifier en masse": one custom field and one value, applied to the [selectedCount] selected
 * contacts through [onConfirm] (field id to value).
 */
@Composable
fun BulkEditDialog(
    selectedCount: Int,
    customFieldDefinitions: List<CustomFieldDefinition>,
    onDismiss: () -> Unit,
    onConfirm: (Map<Long, String>) -> Unit
) {
    // remember keeps these values across recompositions, and they reset only when the dialog
    // leaves the composition.
    val expanded = remember { mutableStateOf(false) }
    val selectedFieldId = remember { mutableStateOf<Long?>(null) }
    // A new field starts from an empty value, so text typed for another field is not applied.
    val valueState = remember(selectedFieldId.value) { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        BulkEditDialogContent(
            selectedCount = selectedCount,
            expanded = expanded,
            fieldDefinition = customFieldDefinitions.find { it.id == selectedFieldId.value },
            valueState = valueState,
            onDismiss = onDismiss,
            contacts = customFieldDefinitions,
            selectedFieldId = selectedFieldId,
            onConfirm = onConfirm
        )
    }
}
