package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAltOff
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomFieldValue
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group

@Composable
fun ContactDetailItem(
    contact: Contact,
    onRemove: () -> Unit
) {
    // Remembered per list slot. The items are not keyed, so this flag belongs to the position in
    // the list, not to a particular contact id.
    var showSecondaryPhones by remember { mutableStateOf(false) }
    
    Card {
        ContactDetailContent(
            contact = contact,
            showSecondaryPhones = showSecondaryPhones,
            onToggleSecondaryPhones = { showSecondaryPhones = !showSecondaryPhones },
            onRemove = onRemove
        )
    }
}

@Composable
fun ContactsTabContent(
    contacts: List<Contact>,
    onRemoveContact: (Contact) -> Unit
) {
    // An empty list shows a centred placeholder in place of a blank LazyColumn.
    if (contacts.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    Icons.Default.PersonOff,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    "Aucun contact dans ce groupe",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(contacts) { contact ->
                ContactDetailItem(
                    contact = contact,
                    onRemove = { onRemoveContact(contact) }
                )
            }
        }
    }
}

@Composable
fun FilterCriteriaCard(
    filterCriteria: String,
    customFieldDefinitions: List<CustomFieldDefinition>
) {
    // Unparseable criteria are shown as absent rather than failing the composition
    val criteria = remember(filterCriteria) {
        try {
            // With the value type Any, Gson reads JSON numbers as Double, so a stored 5 arrives as
            // 5.0. The literal "null" or an empty string yields null without throwing. The parse
            // is repeated only when the filterCriteria string changes.
            Gson().fromJson<Map<String, Any>>(
                filterCriteria,
                object : TypeToken<Map<String, Any>>() {}.type
            )
        } catch (e: Exception) {
            null
        }
    }
    
    Card {
        FilterCriteriaContent(
            criteria = criteria,
            customFieldDefinitions = customFieldDefinitions
        )
    }
}

@Composable
fun FiltersTabContent(
    group: Group,
    customFieldDefinitions: List<CustomFieldDefinition>
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Both conditions must hold to show the criteria. Stored criteria with the auto filter
        // switched off fall through to the "no automatic filter" card.
        if (group.autoFilterEnabled && !group.filterCriteria.isNullOrBlank()) {
            item {
                FilterCriteriaCard(
                    filterCriteria = group.filterCriteria,
                    customFieldDefinitions = customFieldDefinitions
                )
            }
        } else {
            item {
                Card {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Icon(
                                Icons.Default.FilterAltOff,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Text(
                                "Aucun filtre automatique configuré",
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        Text(
                            "Les contacts doivent être ajoutés manuellement à ce groupe",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupDetailsDialog(
    group: Group,
    contacts: List<Contact>,
    customFieldDefinitions: List<CustomFieldDefinition>,
    contactsWithCustomFields: Map<Long, List<ContactCustomFieldValue>>,
    onDismiss: () -> Unit,
    onAddContacts: () -> Unit,
    onRemoveContact: (Contact) -> Unit
) {
    // A non-null value opens the removal confirmation. Setting it back to null closes it without
    // removing anything.
    var contactToRemove by remember { mutableStateOf<Contact?>(null) }
    // Index of the open tab, starting at the first. It resets whenever the dialog leaves
    // composition.
    var selectedTab by remember { mutableStateOf(0) }
    
    val totalContacts = contacts.size
    // Sums countSecondaryPhones over every contact on each recomposition. An empty contact list
    // gives 0.
    var totalPhones = 0
    contacts.forEach { contact ->
        totalPhones += countSecondaryPhones(contact)
    }
    
    AlertDialog(
        onDismissRequest = onDismiss
    ) {
        GroupDetailsDialogContent(
            group = group,
            onDismiss = onDismiss,
            totalContacts = totalContacts,
            totalPhones = totalPhones,
            selectedTab = selectedTab,
            onTabSelected = { selectedTab = it },
            groupContacts = contacts,
            onContactRemoveRequest = { contactToRemove = it },
            customFieldDefinitions = customFieldDefinitions,
            onAddContactsClick = onAddContacts,
        )
    }
    
    // Copied into a local val because a delegated `by` property cannot be smart-cast. The non-null
    // check below then types it as Contact inside every lambda.
    val contactToRemoveValue = contactToRemove
    if (contactToRemoveValue != null) {
        // Composed after the details dialog so it shows on top. onRemoveContact is reached only
        // through the confirm button; dismissing or cancelling just clears the pending contact.
        AlertDialog(
            onDismissRequest = { contactToRemove = null },
            icon = DialogDefaults.icon,
            title = DialogDefaults.title,
            text = { ContactRemoveDialogText(contactToRemoveValue) },
            confirmButton = {
                ContactRemoveDialogConfirm(
                    contact = contactToRemoveValue,
                    onRemove = onRemoveContact,
                    onDismiss = { contactToRemove = null }
                )
            },
            dismissButton = {
                ContactRemoveDialogDismiss { contactToRemove = null }
            }
        )
    }
}

@Composable
fun StatCard(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    label: String,
    value: String,
    color: Color
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = color.copy(alpha = 0.1f)
        )
    ) {
        StatCardContent(
            icon = icon,
            value = value,
            label = label,
            color = color
        )
    }
}
