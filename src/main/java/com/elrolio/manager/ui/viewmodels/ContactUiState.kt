/*
 * Carries the contact screen's UI state: which dialogs are open, the contact or custom field being
 * edited, loading status, message and error text, and the duplicate groups found plus the phone
 * contacts queued for import.
 */
package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition

import unnamed.DuplicateGroup

data class ContactUiState(
    val showAddDialog: Boolean = false,
    val editingContact: Contact? = null,
    val isLoading: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val showManageFieldsDialog: Boolean = false,
    val showFieldDialog: Boolean = false,
    val editingField: CustomFieldDefinition? = null,
    val showDuplicatesDialog: Boolean = false,
    val duplicateGroups: List<DuplicateGroup> = emptyList(),
    val showImportDialog: Boolean = false,
    val phoneContactsToImport: List<Contact> = emptyList(),
)
