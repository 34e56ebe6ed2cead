/*
 * Shows a group's details in a dialog and handles requests to remove members from it.
 * GroupDetailsDialog holds the dialog-level state: the open tab and the contact awaiting
 * confirmation. It passes that state down as MutableState holders or callbacks, so children can
 * change it and the dialog recomposes. GroupDetailsContent stacks a header, two stat cards, a tab
 * row, and either the member list (ContactsTabContent) or the filter view (FiltersTabContent). A
 * dynamic group's rules are a JSON string that FilterCriteriaCard parses with Gson and
 * FilterCriteriaContent renders one field per row. Removal takes two steps: the request callback
 * only records the contact, and a second dialog asks for confirmation.
 */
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
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * Member row for one contact. Each row remembers its own menu-open flag, so opening one row's menu
 * leaves the other rows' flags untouched. The flag survives recomposition, but is lost when the
 * row leaves composition in the lazy list.
 */
@Composable
fun ContactDetailItem(
    contact: Contact,
    onRemove: () -> Unit
) {
    val isMenuOpen = remember { mutableStateOf(false) }
    
    Card {
        // The removal callback is handed over under the name toggleMenu, so ContactDetailContent
        // decides when it runs.
        ContactDetailContent(
            contact = contact,
            isMenuOpen = isMenuOpen,
            toggleMenu = onRemove
        )
    }
}

@Composable
fun ContactsTabContent(
    contacts: List<Contact>,
    onRemoveContact: (Contact) -> Unit
) {
    // An empty list shows a centred placeholder instead of an empty LazyColumn.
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
            // Each row's lambda captures its own contact, so the parent callback receives that
            // row's Contact rather than a position.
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
        // Keyed on filterCriteria, the JSON is parsed again only when the string changes, not on
        // every recomposition. Malformed JSON throws and becomes null. Gson also returns null for
        // the literal input "null", which leads to the same notice.
        try {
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
        // This is the same test GroupDetailsContent uses to offer the filters tab. The
        // isNullOrBlank check also lets filterRules be passed on as non-null.
        if (group.isDynamic && !group.filterRules.isNullOrBlank()) {
            item {
                FilterCriteriaCard(
                    filterCriteria = group.filterRules,
                    customFieldDefinitions = customFieldDefinitions
                )
            }
        } else {
            // A static group, or a dynamic one with blank rules, gets a notice card instead of
            // criteria.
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
    // The holder is kept as well as the delegated var because the confirm button needs the
    // MutableState itself, not just its value.
    val contactToRemoveState = remember { mutableStateOf<Contact?>(null) }
    var contactToRemove by contactToRemoveState
    val selectedTab = remember { mutableStateOf(0) }
    
    // Both totals are recomputed on every recomposition. totalPhones is the sum of
    // countSecondaryPhones over every contact, and stays 0 for an empty list.
    val totalContacts = contacts.size
    var totalPhones = 0
    contacts.forEach { contact ->
        totalPhones += countSecondaryPhones(contact)
    }
    
    // This content-slot AlertDialog overload is the experimental API that the OptIn annotation
    // covers.
    AlertDialog(
        onDismissRequest = onDismiss
    ) {
        GroupDetailsDialogContent(
            group = group,
            onDismiss = onDismiss,
            totalContacts = totalContacts,
            totalPhones = totalPhones,
            selectedTab = selectedTab,
            onTabSelected = { selectedTab.value = it },
            groupContacts = contacts,
            onContactRemoveRequest = { contactToRemove = it },
            customFieldDefinitions = customFieldDefinitions,
            onAddContactsClick = onAddContacts,
        )
    }
    
    // Copying to a local val lets it smart-cast to non-null. The dialog lambdas below then all
    // refer to this one contact.
    val contactToRemoveValue = contactToRemove
    if (contactToRemoveValue != null) {
        AlertDialog(
            onDismissRequest = { contactToRemove = null },
            icon = { PersonRemoveIconContent() },
            title = { Text("Retirer du groupe") },
            text = { ContactRemoveDialogText(contactToRemoveValue) },
            confirmButton = {
                ComposeContentLambda(onRemoveContact, contactToRemoveValue, contactToRemoveState, 3)()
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
    // The container uses the accent colour at 10% alpha, for example primary at one tenth opacity,
    // while StatCardContent draws icon and value in the full colour.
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

/** Tab and menu slots of the group details dialog. */
object GroupDetailsDialogComposables {
    /**
     * The lambdas are created once with the object, so every composition receives the same slot
     * instances.
     */
    val contactsTabIcon: @Composable () -> Unit = { Icon(Icons.Default.People, contentDescription = null) }
    val filtersTabText: @Composable () -> Unit = { Text("Filtres") }
    val filtersTabIcon: @Composable () -> Unit = { Icon(Icons.Default.FilterAlt, contentDescription = null) }
    val menuItemText: @Composable () -> Unit = { Text("Retirer du groupe") }
    val menuItemIcon: @Composable () -> Unit = { PersonRemoveIconContent() }
}

/** Menu item click: closes the menu, then runs the action. */
class StateCallbackAction(
    private val action: () -> Unit,
    private val menuState: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    /**
     * The menu flag is cleared before the action runs, so the menu is already closed even if the
     * action throws.
     */
    override fun invoke() {
        menuState.value = false
        action()
    }
}

/**
 * Body of the group details dialog: title and close button, the member and phone counts, the tabs
 * (members, and filters for a dynamic group), the open tab, and the button that adds members.
 */
@Composable
fun GroupDetailsContent(
    group: Group,
    onDismiss: () -> Unit,
    totalContacts: Int,
    totalPhones: Int,
    selectedTab: MutableState<Int>,
    groupContacts: List<Contact>,
    onContactRemoveRequest: (Contact) -> Unit,
    customFieldDefinitions: List<CustomFieldDefinition>,
    onAddContactsClick: () -> Unit
) {
    // This fills the dialog so the weighted children below can share out the height.
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weighted title column takes all width left over, which pushes the close button
            // to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(group.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                if (!group.description.isNullOrBlank()) {
                    Text(group.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            IconButton(onClick = onDismiss) { GroupDetailsCloseIcon() }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both cards carry weight 1f, so they split the row's width evenly.
            StatCard(Modifier.weight(1f), Icons.Default.People, "Contacts", totalContacts.toString(), MaterialTheme.colorScheme.primary)
            StatCard(Modifier.weight(1f), Icons.Default.Phone, "Numéros", totalPhones.toString(), MaterialTheme.colorScheme.tertiary)
        }
        // The filters tab exists only for a dynamic group with rules; any other group shows members.
        val tab = if (group.isDynamic && !group.filterRules.isNullOrBlank()) selectedTab.value else 0
        TabRow(selectedTabIndex = tab) {
            // DialogContentLambda builds the tab entries. It gets the state holder, the member
            // count and the group.
            DialogContentLambda(totalContacts, selectedTab, 5, group)()
        }
        // The weighted Box takes the height between the tab row and the add button, which keeps
        // the button at the bottom however long the list is.
        Box(modifier = Modifier.weight(1f)) {
            if (tab == 0) {
                ContactsTabContent(groupContacts, onContactRemoveRequest)
            } else {
                FiltersTabContent(group, customFieldDefinitions)
            }
        }
        Button(onClick = onAddContactsClick, modifier = Modifier.fillMaxWidth()) {
            Icon(Icons.Default.PersonAdd, contentDescription = null)
            Text("Ajouter des contacts", modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/** Names of the built-in filter fields, as the group dialog offers them. */
private val builtInFieldNames = mapOf(
    "firstName" to "Prénom",
    "lastName" to "Nom",
    "primaryPhone" to "Téléphone principal",
    "birthDate" to "Date de naissance"
)

/**
 * The stored criteria of a dynamic group, one line a field ("custom_<id>" keys named by their
 * definition). Criteria that could not be read show a short notice.
 */
@Composable
fun ColumnScope.FilterCriteriaContent(criteria: Map<String, Any>?, customFieldDefinitions: List<CustomFieldDefinition>) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(Icons.Default.FilterAlt, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text("Filtres automatiques", style = MaterialTheme.typography.titleMedium)
        }
        if (criteria == null) {
            Text("Critères illisibles", color = MaterialTheme.colorScheme.error)
        } else {
            // One row per entry in the parsed map. A key with the "custom_" prefix is named from
            // its definition, and any other key from builtInFieldNames.
            criteria.forEach { (key, value) ->
                val name = if (key.startsWith("custom_")) {
                    // For example, "custom_12" becomes 12 and shows the name of the definition
                    // with id 12. "custom_abc" gives a null id, and an id with no match falls back
                    // to the raw key.
                    customFieldDefinitions.firstOrNull { it.id == key.removePrefix("custom_").toLongOrNull() }?.name ?: key
                } else {
                    builtInFieldNames[key] ?: key
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(name, style = MaterialTheme.typography.bodyMedium)
                    Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.secondaryContainer) {
                        // Gson reads untyped JSON numbers as Double, so a criterion of 18 displays
                        // as "18.0". Arrays and objects display in their List or Map string form.
                        FilterCriteriaText(value.toString())
                    }
                }
            }
        }
    }
}

/** Question of the remove-member confirmation. */
@Composable
fun ContactRemoveDialogText(contact: Contact) {
    // trim drops the stray space when one name is empty. For example, "Ana" with an empty last
    // name gives "Retirer Ana de ce groupe ?".
    Text("Retirer ${"${contact.firstName} ${contact.lastName}".trim()} de ce groupe ?")
}

/** Cancel button of the remove-member confirmation. */
@Composable
fun ContactRemoveDialogDismiss(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) { Text("Annuler") }
}

/** Inside of a StatCard: icon, value, label, in the card's colour. */
@Composable
fun StatCardContent(icon: ImageVector, value: String, label: String, color: Color) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(icon, contentDescription = null, tint = color)
        Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = color)
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

/** Avatar of a member row. */
@Composable
fun ContactDetailIcon() {
    Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.padding(8.dp).size(24.dp))
}

/** Button icon of a member row's menu. */
@Composable
fun ContactActionIcon() {
    // Unlike the other icons here, this one has a content description, because it is the only
    // visible label of the menu button.
    Icon(Icons.Default.MoreVert, contentDescription = "Options")
}
