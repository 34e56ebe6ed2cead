/*
 * Builds the dialog for adding contacts to a group and the list pieces it uses.
 * ContactSelectionDialog keeps the search text, the custom-field filter and the selected IDs in
 * remembered state. It recomputes the visible contacts on each recomposition and passes them to
 * ListItemsBuilder in mode 0. The Add button hands back every selected ID. CustomFieldFilterDialog
 * opens on top of it and writes the chosen field and value back through callbacks. Contact and
 * group rows both draw through SelectableRow.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition

/**
 * selectionMode 0 lists contacts (each click toggles one) and 1 lists groups (single selection); any other value
 * lists contacts with no selection state. Elements must match the mode's type, or the cast fails.
 */
fun LazyListScope.ListItemsBuilder(
    selectionMode: Int,
    displayedContacts: List<Any?>,
    selectedContacts: MutableState<Set<Any?>>
) {
    // The mode decides the element type, the item keys and what a click does.
    when (selectionMode) {
        0 -> {
            // When CONTACT_ID_2 is set, its result becomes the item key, and the !! throws if it
            // returns null for an element. The same pattern is used with the group selectors
            // below.
            items(
                count = displayedContacts.size,
                key = if (ContactSelectors.CONTACT_ID_2 != null) ({ index ->
                    ContactSelectors.CONTACT_ID_2.invoke(displayedContacts[index])!!
                }) else null,
                contentType = { index ->
                    ContactSelectors.NOOP_3.invoke(displayedContacts[index])
                },
                itemContent = { index ->
                    val contact = displayedContacts[index] as Contact
                    val isSelected = selectedContacts.value.contains(contact.id)
                    ContactSelectionItem(
                        contact = contact,
                        isSelected = isSelected,
                        onClick = {
                            DeferredAction(3, contact, selectedContacts)()
                        }
                    )
                }
            )
        }
        // A click replaces the whole set with the one group ID. Clicking a group that is already
        // selected leaves it selected, so there is no way to clear the choice here.
        1 -> {
            items(
                count = displayedContacts.size,
                key = if (ContactSelectors.CONTACT_KEY_15 != null) ({ index ->
                    ContactSelectors.CONTACT_KEY_15.invoke(displayedContacts[index])!!
                }) else null,
                contentType = { index ->
                    ContactSelectors.NULL_16.invoke(displayedContacts[index])
                },
                itemContent = { index ->
                    val group = displayedContacts[index] as Group
                    val isSelected = selectedContacts.value.contains(group.id)
                    GroupSelectionItem(
                        group = group,
                        isSelected = isSelected,
                        onClick = {
                            selectedContacts.value = setOf(group.id)
                        }
                    )
                }
            )
        }
        else -> {
            // This branch sets no key and no content type. Every row shows unchecked and ignores
            // clicks.
            items(
                count = displayedContacts.size,
                itemContent = { index ->
                    val contact = displayedContacts[index] as Contact
                    ContactSelectionItem(contact, false, {})
                }
            )
        }
    }
}

/**
 * Picks contacts to add to a group by hand. Members already in the group are left out; the list
 * can be narrowed by a search on name or number and by one custom field's value.
 */
@Composable
fun ContactSelectionDialog(
    allContacts: List<Contact>,
    contactsWithCustomFields: Map<Long, List<ContactCustomField>>,
    customFieldDefinitions: List<CustomFieldDefinition>,
    alreadyInGroup: List<Long>,
    onDismiss: () -> Unit,
    onConfirm: (List<Long>) -> Unit
) {
    // IDs are kept as Any? because ListItemsBuilder takes a Set<Any?>. The Add button casts each
    // one back to Long.
    val selectedContacts = remember { mutableStateOf<Set<Any?>>(emptySet()) }
    val search = remember { mutableStateOf("") }
    val filterFieldId = remember { mutableStateOf<Long?>(null) }
    val filterValue = remember { mutableStateOf("") }
    val showFilterDialog = remember { mutableStateOf(false) }

    // Example: typing " dup " searches for "dup". It matches "Anne Dupont" without regard to case,
    // or any primary phone number containing "dup".
    val query = search.value.trim()
    // A contact must pass all three tests: it is not already in the group, it matches the search,
    // and it matches the filter. alreadyInGroup is a List, so each contact costs a linear scan of
    // it.
    val displayedContacts = allContacts.filter { contact ->
        contact.id !in alreadyInGroup &&
            (query.isEmpty() || "${contact.firstName} ${contact.lastName}".contains(query, ignoreCase = true) ||
                contact.primaryPhone.contains(query)) &&
            (filterFieldId.value == null || contactsWithCustomFields[contact.id].orEmpty().any {
                // A contact with no custom-field entry in the map is dropped while a filter is
                // active. An empty filter value matches any value of the chosen field, because
                // contains("") is true.
                it.fieldId == filterFieldId.value && it.value.contains(filterValue.value.trim(), ignoreCase = true)
            })
    }

    // The selection survives changes to the search and the filter. Contacts that are now hidden
    // stay selected and are still sent by Add, which is enabled only while at least one ID is
    // selected.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Ajouter des contacts") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = search.value,
                    onValueChange = { search.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Rechercher") },
                    singleLine = true
                )
                // The filter button and chip appear only when there are field definitions to
                // choose from.
                if (customFieldDefinitions.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedButton(onClick = { showFilterDialog.value = true }, content = FilterIconLambda.INSTANCE)
                        // The chip appears only when the active field ID matches one of the
                        // definitions.
                        val field = customFieldDefinitions.firstOrNull { it.id == filterFieldId.value }
                        if (field != null) {
                            // Clicking the chip clears both the field and the value, which shows
                            // the whole list again.
                            AssistChip(
                                onClick = { filterFieldId.value = null; filterValue.value = "" },
                                label = { Text("${field.name} : ${filterValue.value}") },
                                trailingIcon = ClearFilterIconLambda.instance
                            )
                        }
                    }
                }
                // The count covers every selected ID, hidden ones included, so it can be larger
                // than the number of displayed contacts.
                Text(
                    "${selectedContacts.value.size} sélectionné(s) sur ${displayedContacts.size}",
                    style = MaterialTheme.typography.labelMedium
                )
                // The list is capped at 360 dp and scrolls past that height.
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                    ListItemsBuilder(0, displayedContacts, selectedContacts)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onConfirm(selectedContacts.value.map { it as Long }) },
                enabled = selectedContacts.value.isNotEmpty()
            ) { Text("Ajouter") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )

    // The filter dialog leaves composition when hidden, so its remembered state starts again from
    // the current filter each time it opens.
    if (showFilterDialog.value) {
        CustomFieldFilterDialog(
            customFieldDefinitions,
            filterFieldId.value,
            filterValue.value,
            { showFilterDialog.value = false },
            { fieldId, value ->
                filterFieldId.value = fieldId
                // The field and value are stored before the dialog is hidden, so the list is
                // filtered on the same recomposition that closes it.
                filterValue.value = value
                showFilterDialog.value = false
            },
            { filterFieldId.value = null; filterValue.value = "" }
        )
    }
}

/**
 * The custom-field filter: a field and the value it must contain. Apply is ComposeContentLambda's
 * kind 2; "Effacer" clears the filter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomFieldFilterDialog(
    customFields: List<CustomFieldDefinition>,
    currentFieldId: Long?,
    currentValue: String,
    onDismiss: () -> Unit,
    onApply: (Long?, String) -> Unit,
    onClear: () -> Unit
) {
    // These values are seeded only on first composition. Edits stay local until Apply.
    val fieldId = remember { mutableStateOf(currentFieldId) }
    val value = remember { mutableStateOf(currentValue) }
    val expanded = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filtrer par champ") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The dropdown body comes from CustomFieldDropdownContent, which is handed the
                // shared expanded flag and field state. It is invoked with the box's scope as
                // receiver.
                ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
                    CustomFieldDropdownContent(expanded, fieldId, customFields)(this)
                }
                OutlinedTextField(
                    value = value.value,
                    onValueChange = { value.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Valeur") },
                    singleLine = true
                )
            }
        },
        confirmButton = { ComposeContentLambda(onApply, fieldId, value, 2)() },
        dismissButton = { TextButton(onClick = { onClear(); onDismiss() }) { Text("Effacer") } }
    )
}

/** A contact row with a checkbox, for the contact selection. */
@Composable
fun ContactSelectionItem(contact: Contact, isSelected: Boolean, onClick: () -> Unit) {
    // Trimming drops the space left by a missing first or last name. For example, "" and "Martin"
    // give "Martin".
    SelectableRow("${contact.firstName} ${contact.lastName}".trim(), contact.primaryPhone, isSelected, onClick)
}

/** A group row with a checkbox, for a group choice. */
@Composable
fun GroupSelectionItem(group: Group, isSelected: Boolean, onClick: () -> Unit) {
    // A null or blank description shows no second line.
    SelectableRow(group.name, group.description, isSelected, onClick)
}

/**
 * Draws a checkable row with a title and an optional subtitle.
 */
@Composable
private fun SelectableRow(title: String, subtitle: String?, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both the row click and the checkbox ignore the new checked value and call onClick, so
        // the checked state comes only from isSelected.
        Checkbox(checked = isSelected, onCheckedChange = { onClick() })
        Column {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
