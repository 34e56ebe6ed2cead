package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType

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
    val nameState = remember { mutableStateOf(field?.name ?: "") }
    val errorState = remember { mutableStateOf<String?>(null) }
    val expandedState = remember { mutableStateOf(false) }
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

/** Labels of the custom field dialog: the type field and its five options. */
object CloseIconContent2 {
    val fieldTypeLabel: @Composable () -> Unit = { Text("Type de champ") }

    val firstOptionText: @Composable () -> Unit = { Text("Texte") }

    val secondOptionText: @Composable () -> Unit = { Text("Numérique") }

    val thirdOptionText: @Composable () -> Unit = { Text("Date") }

    val fourthOptionText: @Composable () -> Unit = { Text("Sélecteur") }

    val fifthOptionText: @Composable () -> Unit = { Text("Oui/Non") }
}

/** The name field's label and placeholder. */
object CustomFieldDialogComposables {
    val fieldNameLabel: @Composable () -> Unit = { Text("Nom du champ") }

    val fieldNamePlaceholder: @Composable () -> Unit = { Text("Ex : Entreprise, Ville…") }
}

/** The header's close icon. */
object CustomFieldDialogSingletons {
    val closeButtonContent: @Composable () -> Unit = { CloseIconLambda() }
}

/**
 * A text of the dialogs and menus: kind 5 is a field's error message, the other kinds show the text
 * as it is.
 */
class ErrorTextContent(private val text: String, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            5 -> Text(text, color = androidx.compose.material3.MaterialTheme.colorScheme.error)
            else -> Text(text)
        }
    }
}
