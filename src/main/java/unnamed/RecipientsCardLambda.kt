/*
 * Lays out a recipients section inside a column: a titled header with a badge, a group-choice
 * button, a button that opens a contact picker, and a horizontal row of the selected contacts.
 * Every part reads the same contacts State, so the badge, the group button's label and the
 * selected row recompose whenever that list changes. The picker appears while a remembered flag is
 * set, loads every contact from a ContactViewModel and passes each confirmed contact to the
 * SmsViewModel's addRecipient.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * contacts holds the current recipients; reading its value here subscribes the card to
 * recomposition, and the picker requires every element to be a Contact.
 */
@Composable
public fun ColumnScope.RecipientsCardLambda(
    contacts: State<List<*>>,
    viewModel: SmsViewModel
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Destinataires", style = MaterialTheme.typography.titleMedium)
            // The badge appears only when there is at least one recipient; with none, the title
            // stands alone at the start of the row.
            if (contacts.value.isNotEmpty()) {
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    RecipientListContent(contacts)
                }
            }
        }
        OutlinedButton(
            onClick = ViewModelActionLambda(viewModel, 2),
            modifier = Modifier.fillMaxWidth()
        ) {
            // Because the label reads contacts.value, its text switches between choosing and
            // changing a group as soon as the list becomes empty or non-empty.
            GroupButtonContent(contacts)
        }
        // Contacts can also be picked one by one; those already chosen are not offered again.
        val showContactPicker = remember { mutableStateOf(false) }
        // A click only sets the remembered flag, which composes the picker below; since the flag
        // uses plain remember, it resets once the card leaves composition.
        OutlinedButton(
            onClick = { showContactPicker.value = true },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Choisir des contacts")
        }
        if (showContactPicker.value) {
            RecipientContactPicker(contacts, viewModel) { showContactPicker.value = false }
        }
        // On an empty list, the divider, caption and row are all skipped, so no empty LazyRow is
        // laid out.
        if (contacts.value.isNotEmpty()) {
            Divider()
            Text(
                text = "Contacts sélectionnés :",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = { SwitchLambda(contacts, 4).invoke(this) }
            )
        }
    }
}

// Label of the button that opens the group choice; it offers a change once recipients are set.
@Composable
private fun RowScope.GroupButtonContent(contacts: State<List<*>>) {
    Icon(Icons.Default.Group, contentDescription = null)
    Spacer(modifier = Modifier.width(8.dp))
    Text(if (contacts.value.isEmpty()) "Choisir un groupe" else "Changer de groupe")
}

// The contact picker of the group screens, over all contacts; the chosen ones are added to the
// recipients.
@Composable
private fun RecipientContactPicker(recipients: State<List<*>>, viewModel: SmsViewModel, onDismiss: () -> Unit) {
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so opening the
    // picker again reuses it instead of creating a new one.
    val contactViewModel: ContactViewModel = viewModel(factory = getViewModelFactory(LocalContext.current))
    // Called without an initial value, collectAsState requires a StateFlow; each emission
    // recomposes the dialog with the new contact list.
    val allContacts = contactViewModel.contacts.collectAsState()
    ContactSelectionDialog(
        allContacts.value,
        emptyMap(),
        emptyList(),
        recipients.value.map { (it as Contact).id },
        onDismiss
    ) { ids ->
        allContacts.value.filter { it.id in ids }.forEach(viewModel::addRecipient)
        // Closing after adding resets the flag, so the dialog leaves composition.
        onDismiss()
    }
}
