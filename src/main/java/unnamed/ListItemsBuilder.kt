package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * selectionMode 0 lists contacts and 1 lists groups, both with single selection; any other value
 * lists contacts with no selection state. Elements must match the mode's type, or the cast fails.
 */
fun LazyListScope.ListItemsBuilder(
    selectionMode: Int,
    displayedContacts: List<Any?>,
    selectedContacts: MutableState<Set<Any?>>
) {
    when (selectionMode) {
        0 -> {
            // Stable keys apply only when the selector is non-null; otherwise rows are keyed by
            // position.
            items(
                count = displayedContacts.size,
                key = if (ContactSelectors.CONTACT_ID_2 != null) ({ index ->
                    ContactSelectors.CONTACT_ID_2.invoke(displayedContacts[index])
                }) else null,
                contentType = { index ->
                    ContactSelectors.NOOP_3.invoke(displayedContacts[index])
                },
                itemContent = { index ->
                    val contact = displayedContacts[index] as Contact
                    val isSelected = selectedContacts.value.contains(contact.id)
                    ContactItem(
                        contact = contact,
                        isSelected = isSelected,
                        onClick = {
                            ContactSelectionUtils.toggleSingleSelection(selectedContacts, contact.id)
                        }
                    )
                }
            )
        }
        1 -> {
            items(
                count = displayedContacts.size,
                key = if (ContactSelectors.CONTACT_KEY_15 != null) ({ index ->
                    ContactSelectors.CONTACT_KEY_15.invoke(displayedContacts[index])
                }) else null,
                contentType = { index ->
                    ContactSelectors.NULL_16.invoke(displayedContacts[index])
                },
                itemContent = { index ->
                    val group = displayedContacts[index] as Group
                    val isSelected = selectedContacts.value.contains(group.id)
                    GroupItem(
                        group = group,
                        isSelected = isSelected,
                        onClick = {
                            ContactSelectionUtils.toggleSingleSelection(selectedContacts, group.id)
                        }
                    )
                }
            )
        }
        else -> {
            // Without keys, rows are identified by index.
            items(
                count = displayedContacts.size,
                itemContent = { index ->
                    val contact = displayedContacts[index] as Contact
                    ContactSelectionScreen_K.invoke(contact)
                }
            )
        }
    }
}
