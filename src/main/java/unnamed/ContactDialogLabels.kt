/*
 * Holds the fixed texts of the contact form (field labels and example placeholders) and the
 * custom-field dialog's buttons as object fields. Each lambda is created once, and the same
 * instance is passed on every recomposition. The asterisk in the name and phone labels is only
 * label text; nothing here checks those fields.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels and placeholders of the contact dialog's form, and the custom-field dialog's button. */
object DefaultFieldIcons {
    val nameLabel: @Composable () -> Unit = { Text("Nom *") }

    val phoneLabel: @Composable () -> Unit = { Text("Téléphone *") }

    val emailLabel: @Composable () -> Unit = { Text("Email") }

    val emailPlaceholder: @Composable () -> Unit = { Text("exemple@email.com") }

    val notesLabel: @Composable () -> Unit = { Text("Notes") }

    val notesPlaceholder: @Composable () -> Unit = { Text("Informations complémentaires") }

    val dateLabel: @Composable () -> Unit = { Text("Date d'enregistrement") }

    val datePlaceholder: @Composable () -> Unit = { Text("JJ/MM/AAAA") }

    val manageButtonContent: @Composable RowScope.() -> Unit = { ManageButtonContent() }

    // The custom-field dialog's dismiss button.
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Annuler") }
}
