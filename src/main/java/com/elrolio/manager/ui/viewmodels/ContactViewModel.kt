/*
 * Holds the contact screen's state: live lists of contacts and custom field definitions from the
 * repository, a search query that filters the contacts, and one ContactUiState flow that every
 * action changes by copy. Each action launches a coroutine in viewModelScope, sets isLoading where
 * the work is long, calls the repository or a step helper, and then sets either message or error.
 * Dialogs are opened and closed through paired show and hide calls. The bulk actions read
 * contacts.value as a snapshot, so they see an empty list until that flow has a collector and has
 * emitted.
 */
package com.elrolio.manager.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.repository.ContactRepository
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The repository and _uiState are internal, so code elsewhere in the module that receives this
 * ViewModel can call the repository and write the state.
 */
class ContactViewModel(
    internal val repository: ContactRepository
) : ViewModel() {
    
    /**
     * Upstream collection stays active while a subscriber exists and for 5000 ms after the last
     * one leaves, so a quick configuration change does not restart the query. Until the first
     * emission, value is emptyList.
     */
    val contacts: StateFlow<List<Contact>> = repository.getAllContacts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    
    /**
     * Uses the same sharing policy as contacts, so it also reads as emptyList before the first
     * emission.
     */
    val customFieldDefinitions: StateFlow<List<CustomFieldDefinition>> = repository.getAllCustomFieldDefinitions()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    
    /**
     * Holds the custom field values of the contact being edited. It is filled before the edit
     * dialog opens and emptied when adding or hiding.
     */
    private val _currentContactCustomFields = MutableStateFlow<List<ContactCustomField>>(emptyList())
    val currentContactCustomFields = _currentContactCustomFields.asStateFlow()
    
    /**
     * This is the single source of dialog flags, loading, message and error. Every change goes
     * through update with copy, so concurrent coroutines do not overwrite each other's fields.
     */
    internal val _uiState = MutableStateFlow(ContactUiState())
    val uiState = _uiState.asStateFlow()
    
    // Barre de recherche
    private val _searchQuery = MutableStateFlow("")
    /**
     * Read-only view of the query. Writes go through onSearchQueryChange.
     */
    val searchQuery = _searchQuery.asStateFlow()
    
    // Contacts filtrés selon la recherche
    val filteredContacts: StateFlow<List<Contact>> = combine(
        contacts,
        _searchQuery
    ) { contactList, query ->
        if (query.isBlank()) {
            // A query of only spaces counts as blank, so the whole list comes back unchanged
            // rather than being filtered.
            contactList
        } else {
            // The full name matches ignoring case. The phone number is a plain contains,
            // so "+33" only matches numbers stored with that prefix.
            contactList.filter { contact ->
                "${contact.firstName} ${contact.lastName}".contains(query, ignoreCase = true) ||
                contact.primaryPhone.contains(query)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    
    fun onSearchQueryChange(query: String) {
        // Each change reruns the combine filter at once, with no debounce.
        _searchQuery.value = query
    }
    
    fun clearMessage() {
        // Clears both fields together, so calling it after showing only the message also drops a
        // pending error.
        _uiState.update { it.copy(message = null, error = null) }
    }
    
    fun showAddDialog() {
        // The reset runs in a launched coroutine, so it takes effect after this call returns.
        viewModelScope.launch {
            _currentContactCustomFields.value = emptyList()
            // A null editingContact tells the dialog it is adding a new contact.
            _uiState.update { it.copy(showAddDialog = true, editingContact = null) }
        }
    }
    
    fun showEditDialog(contact: Contact) {
        viewModelScope.launch {
            // The fields are loaded before the dialog flag is set, so the dialog never opens with
            // the previous contact's values.
            val customFields = repository.getContactCustomFields(contact.id)
            _currentContactCustomFields.value = customFields
            _uiState.update { it.copy(showAddDialog = true, editingContact = contact) }
        }
    }
    
    fun hideDialog() {
        // This runs synchronously, unlike showAddDialog, so saveContact can call it inside its
        // coroutine.
        _uiState.update { it.copy(showAddDialog = false, editingContact = null) }
        _currentContactCustomFields.value = emptyList()
    }
    
    fun saveContact(contact: Contact, customFieldValues: Map<Long, String> = emptyMap()) {
        viewModelScope.launch {
            try {
                // An id of 0 marks a contact that is not yet stored. Any other id goes to
                // updateContact together with the same custom value map.
                if (contact.id == 0L) {
                    repository.createContact(contact, customFieldValues)
                } else {
                    repository.updateContact(contact, customFieldValues)
                }
                // The dialog closes only after a successful save. On failure it stays open and
                // error is set.
                hideDialog()
                _uiState.update { it.copy(message = "Contact enregistré") }
            } catch (e: Exception) {
                // If the exception has no message, error is set to null and nothing signals the
                // failure.
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }
    
    fun deleteContact(contact: Contact) {
        viewModelScope.launch {
            try {
                // Nothing is asked for confirmation here, so the caller must confirm before
                // calling.
                repository.deleteContact(contact)
                _uiState.update { it.copy(message = "Contact supprimé") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }
    
    fun importFromCsv(inputStream: InputStream) {
        viewModelScope.launch {
            try {
                // isLoading is set inside the try, so both the success path and the catch reset it
                // to false.
                _uiState.update { it.copy(isLoading = true) }
                // The count in the message is the size of the list the repository returns, not the
                // number of rows in the stream.
                val imported = repository.importFromCsv(inputStream)
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        message = "${imported.size} contacts importés"
                    ) 
                }
            } catch (e: Exception) {
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = e.message
                    ) 
                }
            }
        }
    }
    
    // Custom Fields Management
    fun showManageFieldsDialog() {
        // Opening the manage dialog leaves editingField as it is. Only the hide calls clear it.
        _uiState.update { it.copy(showManageFieldsDialog = true) }
    }
    
    fun hideManageFieldsDialog() {
        _uiState.update { it.copy(showManageFieldsDialog = false, editingField = null) }
    }
    
    fun showAddFieldDialog() {
        // A null editingField tells the field dialog that a new definition is being added.
        _uiState.update { it.copy(showFieldDialog = true, editingField = null) }
    }
    
    fun showEditFieldDialog(field: CustomFieldDefinition) {
        _uiState.update { it.copy(showFieldDialog = true, editingField = field) }
    }
    
    fun hideFieldDialog() {
        _uiState.update { it.copy(showFieldDialog = false, editingField = null) }
    }
    
    fun saveCustomField(field: CustomFieldDefinition) {
        viewModelScope.launch {
            try {
                // An id of 0 creates the definition. Any other id updates it in place.
                if (field.id == 0L) repository.createCustomFieldDefinition(field) else repository.updateCustomFieldDefinition(field)
                // The field dialog closes only on success, so a failed save keeps the user's input
                // on screen.
                hideFieldDialog()
                _uiState.update { it.copy(message = "Champ personnalisé enregistré") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }
    
    fun deleteCustomField(field: CustomFieldDefinition) {
        viewModelScope.launch {
            try {
                // The result is shown through message or error, like the other actions.
                repository.deleteCustomFieldDefinition(field)
                _uiState.update { it.copy(message = "Champ personnalisé supprimé") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }
    
    // Phone Import Management
    fun importFromPhone() {
        // Charger d'abord les contacts du téléphone
        loadPhoneContactsForImport()
    }
    
    /**
     * The import dialog opens only after the phone contacts have loaded. On failure, only error is
     * set and the dialog stays closed.
     */
    fun loadPhoneContactsForImport() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                // The loaded contacts are kept in uiState.phoneContactsToImport until
                // hideImportDialog or importSelectedContacts clears them.
                val phoneContacts = repository.loadPhoneContacts()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        showImportDialog = true,
                        phoneContactsToImport = phoneContacts
                    ) 
                }
            } catch (e: Exception) {
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = e.message
                    ) 
                }
            }
        }
    }
    
    fun hideImportDialog() {
        // The list is emptied together with the flag, so reopening the dialog shows only freshly
        // loaded contacts.
        _uiState.update { 
            it.copy(
                showImportDialog = false,
                phoneContactsToImport = emptyList()
            ) 
        }
    }
    
    fun importSelectedContacts(selectedContacts: List<Contact>) {
        viewModelScope.launch {
            try {
                // The dialog closes before any write, so it is already gone if an insert then
                // fails.
                _uiState.update { it.copy(isLoading = true, showImportDialog = false) }

                // The inserts run one by one on IO. If one throws, the contacts already created
                // stay, and the catch reports only the error.
                withContext(Dispatchers.IO) {
                    for (contact in selectedContacts) {
                        // No custom field map is passed, so the default empty map applies to every
                        // imported contact.
                        repository.createContact(contact)
                    }
                }

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        phoneContactsToImport = emptyList(),
                        message = "${selectedContacts.size} contact(s) importé(s)"
                     )
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message
                    )
                }
            }
        }
    }
    
    // Duplicate Management
    fun detectDuplicates() {
        // Logs the call before launching, so a call whose coroutine never runs still shows in the
        // log.
        Log.d("ContactViewModel", "detectDuplicates() appelé")
        viewModelScope.launch {
            try {
                Log.d("ContactViewModel", "Début détection - isLoading = true")
                _uiState.update { it.copy(isLoading = true) }

                // This is a snapshot. If contacts has no collector, it is the initial empty list
                // and the method stops at the empty check.
                val currentContacts = contacts.value
                Log.d("ContactViewModel", "Nombre de contacts: ${currentContacts.size}")

                // The empty case returns early with a message and never opens the duplicates
                // dialog.
                if (currentContacts.isEmpty()) {
                    Log.d("ContactViewModel", "Aucun contact trouvé")
                    _uiState.update { 
                        it.copy(
                            isLoading = false,
                            message = "Aucun contact à analyser"
                        ) 
                    }
                    return@launch
                }

                if (currentContacts.size > 1000) {
                    Log.w("ContactViewModel", "ATTENTION: ${currentContacts.size} contacts - Analyse limitée")
                }

                // Le regroupement se fait en arrière-plan
                Log.d("ContactViewModel", "Lancement groupDuplicates sur thread d'arrière-plan")
                // Grouping is CPU work, so it runs on Default and keeps the main thread free while
                // the comparison runs.
                val duplicateGroups = withContext(Dispatchers.Default) {
                    unnamed.findDuplicates(currentContacts)
                }
                Log.d("ContactViewModel", "Groupes de doublons trouvés: ${duplicateGroups.size}")

                // The dialog opens only when at least one group exists. With groups found and at
                // most 1000 contacts, message is null.
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        duplicateGroups = duplicateGroups,
                        showDuplicatesDialog = duplicateGroups.isNotEmpty(),
                        message = when {
                            // This case is checked first, so with more than 1000 contacts this
                            // text is set even when groups were found and the dialog opens.
                            currentContacts.size > 1000 -> "Analyse des 1000 premiers contacts - ${duplicateGroups.size} groupe(s) trouvé(s)"
                            duplicateGroups.isEmpty() -> "Aucun doublon détecté"
                            else -> null
                        }
                    ) 
                }
                Log.d("ContactViewModel", "showDuplicatesDialog = ${duplicateGroups.isNotEmpty()}")
            } catch (e: Exception) {
                Log.e("ContactViewModel", "Erreur détection doublons", e)
                // The exception is logged twice, once through Log.e and once on standard error.
                e.printStackTrace()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = "Erreur lors de la détection: ${e.message ?: e.javaClass.simpleName}"
                    ) 
                }
            }
        }
    }
    
    fun hideDuplicatesDialog() {
        // Only the flag is cleared. duplicateGroups stays in uiState until it is replaced.
        _uiState.update { it.copy(showDuplicatesDialog = false) }
    }
    
    fun mergeContacts(primary: Contact, secondary: Contact) {
        viewModelScope.launch {
            try {
                // isLoading is reset here only on the missing-contact and error paths.
                _uiState.update { it.copy(isLoading = true) }

                // Pre-Audit: Verify contacts still exist
                val primaryNow = repository.getContactById(primary.id)
                // Both contacts are read again by id, so a merge picked from a stale duplicate
                // list does not act on a contact that has since been deleted.
                val secondaryNow = repository.getContactById(secondary.id)

                // If either lookup returns null, nothing is written and the merge is reported as
                // impossible.
                if (primaryNow == null || secondaryNow == null) {
                    _uiState.update { 
                        it.copy(
                            isLoading = false,
                            error = "Impossible de fusionner : l'un des contacts a été supprimé."
                        )
                    }
                    return@launch
                }

                // Fusion, then the duplicate groups are found again
                mergeContactsInViewModel(primaryNow, secondaryNow, this@ContactViewModel)
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = "Erreur lors de la fusion: ${e.message ?: e.javaClass.simpleName}"
                    ) 
                }
            }
        }
    }

    /**
     * No existence check and no uiState change. The primary is read again, so several merges into
     * one contact add up. The error is rethrown after printing, so the caller decides how a failed
     * merge is reported. It runs on the caller's dispatcher.
     */
    suspend fun mergeContactsSilent(primary: Contact, secondary: Contact) {
        try {
            // If the primary can no longer be read, the passed object is used instead, so the
            // merge still goes through on stale data.
            val mergedContact = unnamed.mergeContacts(
                primary = repository.getContactById(primary.id) ?: primary,
                secondary = secondary
            )
            // The update comes before the delete. If the delete fails, the merged data is already
            // saved and the secondary contact still exists.
            repository.updateContact(mergedContact)
            repository.deleteContact(secondary)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing after printing lets a batch caller stop or count the failure itself.
            throw e
        }
    }
    
    fun applyBatchResolutions(resolutions: List<AppliedResolution>) {
        viewModelScope.launch {
            try {
                // Every work step runs inside the try, so isLoading is cleared on both paths.
                _uiState.update { it.copy(isLoading = true) }

                // Stats
                val fused = kotlin.jvm.internal.Ref.IntRef()
                val updated = kotlin.jvm.internal.Ref.IntRef()
                val deleted = kotlin.jvm.internal.Ref.IntRef()

                // All repository writes in the batch run on IO. The summary is built back on the
                // launching dispatcher.
                withContext(Dispatchers.IO) {
                    applyBatchResolutionsStep(resolutions, fused, updated, deleted)
                }

                // Construire le message sommaire
                val messageBuilder = StringBuilder()
                // Only nonzero counters appear. Example: fused 2, updated 0, deleted 1 gives "2
                // fusionné(s), 1 supprimé(s)".
                if (fused.element > 0) messageBuilder.append("${fused.element} fusionné(s)")
                if (updated.element > 0) {
                    // A separator is added only when an earlier part exists, so the text never
                    // starts with a comma.
                    if (messageBuilder.isNotEmpty()) messageBuilder.append(", ")
                    messageBuilder.append("${updated.element} mis à jour")
                }
                if (deleted.element > 0) {
                    if (messageBuilder.isNotEmpty()) messageBuilder.append(", ")
                    messageBuilder.append("${deleted.element} supprimé(s)")
                }

                val summary = messageBuilder.toString()

                // The duplicates dialog closes whether or not anything changed. An empty summary
                // becomes "Traitement terminé".
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        showDuplicatesDialog = false,
                        message = if (summary.isEmpty()) "Traitement terminé" else summary
                    ) 
                }

                Log.d("ContactViewModel", "Batch résolutions appliquées: $summary")

            } catch (e: Exception) {
                Log.e("ContactViewModel", "Erreur application batch", e)
                e.printStackTrace()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = "Erreur lors du traitement: ${e.message ?: e.javaClass.simpleName}"
                    ) 
                }
            }
        }
    }
    
    // Auto Merge Duplicates
    fun autoMergeDuplicates() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }

                // This is the same snapshot rule as in detectDuplicates: with no collector it is
                // empty and the method stops early.
                val currentContacts = contacts.value
                if (currentContacts.isEmpty()) {
                     _uiState.update { 
                        it.copy(
                            isLoading = false,
                            message = "Aucun contact à analyser"
                        ) 
                    }
                    return@launch
                }

            // Logique de fusion calculée en arrière-plan
            val mergeResult = withContext(Dispatchers.Default) {
                // The merge plan is computed on Default before any write. The writes then happen
                // separately on IO.
                findAutoMergeResult(currentContacts)
            }

                // Application des changements en base de données en arrière-plan
                withContext(Dispatchers.IO) {
                // The planned result is applied in one IO block. If it throws, the catch sets
                // error and no counts are shown.
                autoMergeDuplicatesStep(mergeResult)
                }

                // Both counts come from the plan computed earlier, not from a count of the rows
                // actually written.
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        message = "${mergeResult.duplicatesRemoved} doublon(s) supprimé(s), ${mergeResult.mergedCount} groupe(s) fusionné(s)"
                    ) 
                }

            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = "Erreur lors de la fusion automatique: ${e.message ?: e.javaClass.simpleName}"
                    ) 
                }
            }
        }
    }
    
    // Delete All Contacts
    fun deleteAllContacts() {
        viewModelScope.launch {
            try {
                 _uiState.update { it.copy(isLoading = true) }

                 // The count is taken from the snapshot before deleting. The message reports that
                 // size, and contacts added after the snapshot are not in the list passed on.
                 val currentContacts = contacts.value
                 val count = currentContacts.size

                 // With zero contacts, nothing is deleted and only a message is set.
                 if (count == 0) {
                     _uiState.update { 
                        it.copy(
                            isLoading = false,
                            message = "Aucun contact à supprimer"
                        ) 
                    }
                    return@launch
                 }

                // Supprimer tous les contacts en arrière-plan
                withContext(Dispatchers.IO) {
                    // Only the contacts in the snapshot are handed to the delete step.
                    deleteAllContactsStep(currentContacts)
                }

                 _uiState.update { 
                    it.copy(
                        isLoading = false,
                        message = "$count contact(s) supprimé(s)"
                    ) 
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = "Erreur lors de la suppression: ${e.message ?: e.javaClass.simpleName}"
                    ) 
                }
            }
        }
    }
    
    // Clean All Phone Numbers
    fun cleanPhoneNumbers() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }

                val currentContacts = contacts.value
                // The empty check returns before any IO work starts.
                if (currentContacts.isEmpty()) {
                    _uiState.update { 
                        it.copy(
                            isLoading = false,
                            message = "Aucun contact à nettoyer"
                        ) 
                    }
                    return@launch
                }

                // Nettoyage en arrière-plan
                val cleanedCount = withContext(Dispatchers.IO) {
                    // The number shown in the message is whatever this step returns.
                    countCleanedPhoneNumbers(currentContacts)
                }

                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        message = "$cleanedCount numéro(s) nettoyé(s)"
                    ) 
                }

            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = "Erreur lors du nettoyage: ${e.message ?: e.javaClass.simpleName}"
                    ) 
                }
            }
        }
    }
    
    // ==================== BULK EDITING - CHAMPS PERSONNALISÉS ====================
    
    fun bulkUpdateCustomField(contactIds: List<Long>, customFieldValues: Map<Long, String>) {
        // Unlike the other bulk actions, these saves run on viewModelScope's dispatcher with no
        // withContext.
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                
                // Pour chaque contact, mettre à jour ses valeurs personnalisées
                for (contactId in contactIds) {
                    // Each contact gets every non-blank value. Example: 3 contacts and 2 non-blank
                    // fields give 6 saves.
                    for ((fieldId, value) in customFieldValues) {
                        // Blank values are skipped, so this cannot clear an existing value. The
                        // message still counts every id in contactIds.
                        if (value.isNotBlank()) {
                            val customFieldEntity = com.elrolio.manager.data.entity.ContactCustomField(
                                contactId = contactId,
                                fieldId = fieldId,
                                value = value
                            )
                            // One save per pair, in order. A failure stops the loop, and the
                            // earlier saves stay.
                            repository.saveContactCustomField(customFieldEntity)
                        }
                    }
                }
                
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        message = "${contactIds.size} contact(s) modifié(s)"
                    ) 
                }
                
            } catch (e: Exception) {
                // As in saveContact, an exception without a message leaves error null.
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = e.message
                    ) 
                }
            }
        }
    }
}
