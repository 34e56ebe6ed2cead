/*
 * Saves a contact by inserting it when its id is 0 and updating it otherwise, then stores its
 * non-blank custom field values and closes the dialog.
 */
package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import kotlinx.coroutines.flow.update

/** Create or update [contact], persist its custom field values. */
private suspend fun saveContact(contact: Contact, model: ContactViewModel, customFieldValues: Map<Long, String>) {
        try {
            // The insert's returned id is used so custom fields attach to the new row rather than
            // to id 0.
            val contactId = if (contact.id == 0L)
                model.repository.insertContact(contact)
            else {
                model.repository.updateContact(contact)
                contact.id
            }

            customFieldValues.forEach { (fieldId, value) ->
                if (value.isNotBlank()) {
                    model.repository.saveContactCustomField(ContactCustomField(contactId = contactId, fieldId = fieldId, value = value))
                }
            }

            model.hideDialog()
            model._uiState.update { it.copy(message = "Contact enregistré") }
        } catch (e: Exception) {
            model._uiState.update { it.copy(error = e.message) }
        }
}
