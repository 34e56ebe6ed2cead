/*
 * Renders the body of a confirmation dialog for deleting every contact, showing the current
 * contact count and requiring an exact typed phrase. State is held by the caller. The text field
 * writes confirmText, the delete button reads it to decide whether it is enabled, and both buttons
 * hide the dialog through dialogVisible. Deletion itself is handed to viewModel.deleteAllContacts.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.elrolio.manager.ui.viewmodels.ContactViewModel

/**
 * All state is passed in as State holders, so the caller owns it, and resets made here are visible
 * to whoever shows the dialog.
 */
class DeleteAllContactsDialogContent(
    private val confirmText: MutableState<String>,
    private val contacts: State<List<*>>,
    private val dialogVisible: MutableState<Boolean>,
    private val viewModel: ContactViewModel
) {
    /**
     * Calling the instance like a function emits the dialog content in whatever composable scope
     * calls it.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // En-tête d'avertissement
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The icon has no content description, so accessibility services skip it, and the
                // red "ATTENTION" text carries the warning.
                Icon(
                    imageVector = Icons.Default.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Text(
                    text = "ATTENTION",
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.error
                )
            }

            // Separates the red header from the message, which reads contacts.value.size and so
            // recomposes with the current count.
            Divider()

            // Message principal
            Text(
                text = "Vous êtes sur le point de supprimer TOUS les contacts (${contacts.value.size} contacts).",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.error
            )

            Text(
                text = "Cette action est IRRÉVERSIBLE et supprimera définitivement tous vos contacts de l'application.",
                style = MaterialTheme.typography.bodyMedium
            )

            // Instructions de confirmation
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer
                )
            ) {
                // The quoted phrase shown here must stay identical to the string compared in the
                // delete button's enabled check.
                Text(
                    text = "Tapez \"SUPPRIMER TOUT\" pour confirmer :",
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            // Every keystroke is written straight into confirmText, which triggers recomposition
            // and a fresh check of the delete button's enabled state.
            OutlinedTextField(
                value = confirmText.value,
                onValueChange = { confirmText.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("SUPPRIMER TOUT") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.error,
                    unfocusedBorderColor = MaterialTheme.colorScheme.error
                )
            )

            // Boutons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Cancelling hides the dialog and clears the typed phrase, so reopening starts
                // with an empty field and a disabled delete button.
                OutlinedButton(
                    onClick = {
                        // Annuler
                        dialogVisible.value = false
                        confirmText.value = ""
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Annuler")
                }

                // Enabled only on an exact, case-sensitive match with no trimming, so "supprimer
                // tout" or "SUPPRIMER TOUT " keeps it disabled. The deletion is requested before
                // the dialog closes and the field is cleared. Both buttons have weight 1f, so they
                // split the row width equally after the 8dp gap.
                Button(
                    onClick = {
                        viewModel.deleteAllContacts()
                        dialogVisible.value = false
                        confirmText.value = ""
                    },
                    modifier = Modifier.weight(1f),
                    enabled = confirmText.value == "SUPPRIMER TOUT", colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                ) {
                    // The button label repeats the required phrase but plays no part in the
                    // enabled check.
                    Text("SUPPRIMER TOUT")
                }
            }
        }
    }
}
