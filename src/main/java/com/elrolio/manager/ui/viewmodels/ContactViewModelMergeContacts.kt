package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import unnamed.mergeContacts

/** Merge [secondary] into [primary], delete [secondary], then close the dialog and re-run duplicate detection. */
internal suspend fun mergeContactsInViewModel(primary: Contact, secondary: Contact, model: ContactViewModel) {
        try {
            val merged = mergeContacts(primary, secondary)
            // Updating before deleting means a failure never loses both records; if the delete
            // fails, both remain.
            model.repository.updateContact(merged)
            model.repository.deleteContact(secondary)
            model._uiState.update { it.copy(isLoading = false, message = "Contacts fusionnés") }
            model.hideDuplicatesDialog()
            // Re-run once the contact list no longer holds the removed secondary, so the groups
            // reflect it and the merged primary.
            model.contacts.first { list -> list.none { it.id == secondary.id } }
            model.detectDuplicates()
        } catch (e: Exception) {
            e.printStackTrace()
            model._uiState.update { it.copy(isLoading = false, error = "Erreur lors de la fusion: ${e.message ?: e.javaClass.simpleName}") }
        }
}
