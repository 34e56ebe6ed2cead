package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import kotlinx.coroutines.flow.update
import unnamed.mergeContacts

/** Merge [secondary] into [primary], delete [secondary], then close the dialog and re-run duplicate detection. */
private suspend fun mergeContactsInViewModel(primary: Contact, secondary: Contact, model: ContactViewModel) {
        try {
            val merged = mergeContacts(primary, secondary)
            // Updating before deleting means a failure never loses both records; if the delete
            // fails, both remain.
            model.repository.updateContact(merged)
            model.repository.deleteContact(secondary)
            model._uiState.update { it.copy(message = "Contacts fusionnés") }
            model.hideDuplicatesDialog()
            // Re-run after the delete so the groups reflect the removed secondary.
            model.detectDuplicates()
        } catch (e: Exception) {
            e.printStackTrace()
            model._uiState.update { it.copy(error = "Erreur lors de la fusion: ${e.message ?: e.javaClass.simpleName}") }
        }
}
