package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels and icons of the bulk edit dialog. */
object TrailingIconContent {
    val dismissIcon: @Composable () -> Unit = { CloseIconLambda6() }

    val textLabel: @Composable () -> Unit = { Text("Nouvelle valeur") }

    val numberLabel: @Composable () -> Unit = { Text("Nouvelle valeur (nombre)") }

    val numberPlaceholder: @Composable () -> Unit = { Text("0") }

    val dateLabel: @Composable () -> Unit = { Text("Nouvelle valeur (date)") }

    val datePlaceholder: @Composable () -> Unit = { Text("JJ/MM/AAAA") }

    val selectorLabel: @Composable () -> Unit = { Text("Nouvelle valeur") }

    val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("Annuler") }
}

/** Label of the confirm button: how many contacts get the value. */
class ConfirmButtonLabel(private val selectedCount: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Appliquer ($selectedCount)")
    }
}

/** Label of the field picker. */
object BulkEditFieldLabel {
    val content: @Composable () -> Unit = { Text("Champ à modifier") }
}
