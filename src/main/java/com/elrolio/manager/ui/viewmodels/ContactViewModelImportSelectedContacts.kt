package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact

// ---------------------------------------------------------------------------
// Bulk import
// ---------------------------------------------------------------------------

/** Insert each of the selected [Contact] objects, one after another. */
private suspend fun importSelectedContacts(selectedContacts: List<Contact>, model: ContactViewModel) {
        // Inserts run in order with no catch, so a failure leaves earlier contacts inserted and
        // skips later ones.
        selectedContacts.forEach { contact ->
            model.repository.insertContact(contact)
        }
}
