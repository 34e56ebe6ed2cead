/*
 * CustomFieldDialog shows an AlertDialog that either creates a custom field or edits the one
 * passed in, with its name, error text, dropdown-open flag and field type kept in remembered
 * state. CustomFieldDialogHeader draws the title row and a close icon, CustomFieldTypeContent
 * edits the state, and ActionHandler gets the same state objects together with field and onSave
 * when the confirm button is pressed. A null field means creation, and that choice sets the title,
 * the button label and the starting values.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.CustomFieldDefinition
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.FieldType

/**
 * Holds no state of its own; each recomposition of the dialog title builds a new instance and
 * calls it right away.
 */
class CustomFieldDialogHeader(private val definition: CustomFieldDefinition?, private val onClose: () -> Unit) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // A null definition gives the creation title; any existing definition gives the edit
            // title.
            Text(
                text = if (definition == null) "Nouveau champ" else "Modifier champ",
            )
            // CustomFieldDialog passes onDismiss here, so the close icon, an outside tap and
            // Annuler all close the dialog the same way.
            IconButton(onClick = onClose, content = CustomFieldDialogSingletons.closeButtonContent)
        }
    }
}

/**
 * Creates a custom field, or renames / retypes [field] when one is given; the name is required.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CustomFieldDialog(
    field: CustomFieldDefinition?,
    onDismiss: () -> Unit,
    onSave: (CustomFieldDefinition) -> Unit
) {
    // Seeded once from field; later changes to field do not reset the name while this composable
    // stays in the composition.
    val nameState = remember { mutableStateOf(field?.name ?: "") }
    val errorState = remember { mutableStateOf<String?>(null) }
    val expandedState = remember { mutableStateOf(false) }
    // A new field starts as FieldType.TEXT.
    val typeState = remember { mutableStateOf(field?.fieldType ?: FieldType.TEXT) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { CustomFieldDialogHeader(field, onDismiss)() },
        text = { CustomFieldTypeContent(nameState, errorState, expandedState, typeState) },
        confirmButton = {
            Button(
                onClick = ActionHandler(
                    field, onSave, nameState as MutableState<Any?>, errorState as MutableState<Any?>,
                    typeState as MutableState<Any?>, 1
                )
            ) {
                Text(if (field == null) "Créer" else "Enregistrer")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )
}
