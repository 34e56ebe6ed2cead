/*
 * Deletes every contact in the given list, one at a time, through the repository.
 */
package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact

internal suspend fun ContactViewModel.deleteAllContactsStep(allContacts: List<Contact>) {
        allContacts.forEach { contact ->
            repository.deleteContact(contact)
        }
    }
