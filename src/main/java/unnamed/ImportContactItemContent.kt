/*
 * Builds the import dialog for phone contacts. ImportContactsDialog keeps one set of selected
 * positions in phoneContacts, starting with every position and resetting when the list changes.
 * Each row is drawn by ImportContactItemContent, which receives whether its position is selected
 * and a toggle that adds or removes that position. The select-all button, each card and each
 * checkbox all write that same set, so the labels and the import button follow it. Import returns
 * the ticked contacts in list order.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrolio.manager.data.entity.Contact
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** Card content of ImportContactItem: a checkbox, the contact's name and its phone numbers. */
class ImportContactItemContent(
    val selected: Boolean,
    val onToggle: () -> Unit,
    val contact: Contact
) {
    /**
     * Extension on ColumnScope; the caller runs it inside the Card's column with with(...).
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The new checked value is ignored and onToggle is called, so the checkbox and a card
            // click flip the same state.
            Checkbox(
                checked = selected,
                onCheckedChange = { onToggle() }
            )
            
            // weight(1f) gives this column the width left over by the checkbox and the badge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // trim drops the joining space when a part is empty, e.g. first name "Ana" and
                // last name "" give "Ana".
                Text(
                    text = "${contact.firstName} ${contact.lastName}".trim(),
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = contact.primaryPhone,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // The extra-numbers line and its spacer appear only when secondaryPhones is
                // non-null and not blank.
                if (!contact.secondaryPhones.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "Autres: ${contact.secondaryPhones}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            val numberCount = countSecondaryPhones(contact)
            // The badge appears only for a count above 1; a count of 0 or 1 draws nothing.
            if (numberCount > 1) {
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    ContactNumberLabel(contactCount = numberCount)
                }
            }
        }
    }
}

/**
 * The phone contacts found for import, all selected at first; the button imports the ticked
 * ones.
 */
@Composable
fun ImportContactsDialog(
    phoneContacts: List<Contact>,
    onDismiss: () -> Unit,
    onImport: (List<Contact>) -> Unit
) {
    // Positions in phoneContacts: phone contacts have no id yet.
    val selected = remember(phoneContacts) { mutableStateOf<Set<*>>(phoneContacts.indices.toSet()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Importer des contacts (${phoneContacts.size})") },
        text = {
            if (phoneContacts.isEmpty()) {
                Text("Aucun contact trouvé sur le téléphone")
            } else {
                Column {
                    // Switches between all and none: when every position is selected it clears the
                    // set, otherwise, even with only some ticked, it selects all.
                    TextButton(onClick = {
                        selected.value = if (selected.value.size == phoneContacts.size) emptySet<Int>() else phoneContacts.indices.toSet()
                    }) {
                        // The content is told whether every position is selected, the same test
                        // the click uses.
                        SelectAllButtonContent(selected.value.size == phoneContacts.size)(this)
                    }
                    // heightIn caps the list at 400dp so a long contact list scrolls inside the
                    // dialog.
                    LazyColumn(
                        modifier = Modifier.heightIn(max = 400.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Items go by position to match the selection set, e.g. toggling index 2
                        // while {0, 1, 2} is selected leaves {0, 1}.
                        items(phoneContacts.size) { index ->
                            val onToggle = {
                                selected.value = if (index in selected.value) selected.value - index else selected.value + index
                            }
                            Card(onClick = onToggle, modifier = Modifier.fillMaxWidth()) {
                                // Each row gets a new content object with its current selected
                                // flag and the same onToggle as its card.
                                with(ImportContactItemContent(index in selected.value, onToggle, phoneContacts[index])) { invoke() }
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onImport(phoneContacts.filterIndexed { index, _ -> index in selected.value }) },
                enabled = selected.value.isNotEmpty()
            ) {
                // The label content receives the selection state itself rather than a count.
                ImportButtonContent(selected)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )
}
