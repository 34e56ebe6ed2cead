package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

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
