/*
 * Narrows a contact list to those whose full name or primary phone contains the query.
 */
package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact

private suspend fun filteredContacts(contacts: List<Contact>, searchQuery: String): List<Contact> {
    // A blank or whitespace-only query returns the list unfiltered; phone matching is
    // case-sensitive.
    return if (searchQuery.isBlank()) contacts
    else contacts.filter { contact ->
        "${contact.firstName} ${contact.lastName}".contains(searchQuery, ignoreCase = true) ||
        contact.primaryPhone.contains(searchQuery)
    }
}
