/*
 * Manages contact groups. Database flows for groups, contacts and active custom field definitions
 * are exposed as StateFlows, and a single GroupUiState drives the dialogs, loading flag, messages
 * and errors. Selecting a group, or opening contact selection, sets _selectedGroupId, which feeds
 * groupContacts, and loads each contact's custom field values into contactsWithCustomFields; the
 * matching hide methods empty that map. Saving a dynamic group stores its filter rules, computes
 * matching contacts through the filter repository and replaces the group's members. Every launched
 * operation catches exceptions and reports them through uiState.error, which clearMessage resets
 * together with message.
 */
package com.elrolio.manager.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.GroupFilter
import com.elrolio.manager.data.repository.GroupFilterRepository
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.FilterRule

/**
 * The Context is not kept as a field; it is used only to obtain the database during construction.
 */
class GroupViewModel(
    context: Context
) : ViewModel() {

    private val database = ElroLioDatabase.getDatabase(context)
    private val groupDao = database.groupDao
    private val contactDao = database.contactDao
    private val customFieldDao = database.categoryDao
    
    /**
     * Built from the same three DAOs. Only saveGroup uses it, to store a dynamic group's filters
     * and to compute the contacts that match them.
     */
    private val filterRepository = GroupFilterRepository(
        groupDao = groupDao,
        contactDao = contactDao,
        customFieldDao = customFieldDao
    )
    
    /**
     * Every change goes through update with copy, so each caller changes only its own fields and
     * keeps the rest of the current state.
     */
    private val _uiState = MutableStateFlow(GroupUiState())
    val uiState: StateFlow<GroupUiState> = _uiState.asStateFlow()

    // Gestion des groupes
    val groups: StateFlow<List<Group>> = groupDao.observeGroups()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // Contacts avec leurs champs personnalisés
    val allContacts: StateFlow<List<Contact>> = contactDao.observeAllContacts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    
    /**
     * Like groups and allContacts, it collects only while observed and keeps the upstream for 5000
     * ms after the last collector leaves. It reads as an empty list until the first emission.
     */
    val customFieldDefinitions: StateFlow<List<CustomFieldDefinition>> = 
        customFieldDao.observeActiveDefinitions()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    
    /**
     * Keyed by contact id. selectGroup fills it for the group's members and
     * showContactSelectionDialog fills it for all contacts. If both loads run at once, the one
     * that finishes last sets the value.
     */
    private val _contactsWithCustomFields = MutableStateFlow<Map<Long, List<ContactCustomField>>>(emptyMap())
    val contactsWithCustomFields: StateFlow<Map<Long, List<ContactCustomField>>> = 
        _contactsWithCustomFields.asStateFlow()

    // Selection de groupe et gestion des contacts
    private val _selectedGroupId = MutableStateFlow<Long?>(null)

    /**
     * filterNotNull keeps this at the empty list until a group is first selected. flatMapLatest
     * drops the previous group's query whenever the id changes. The hide methods clear
     * selectedGroupId only in uiState, so this keeps following the last group.
     */
    val groupContacts: StateFlow<List<Contact>> = _selectedGroupId
        .filterNotNull()
        .flatMapLatest { groupId -> groupDao.findContactsByGroupId(groupId) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun selectGroup(groupId: Long) {
        // Set before the coroutine starts, so groupContacts switches groups even if the custom
        // field load below fails.
        _selectedGroupId.value = groupId
        
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                
                // Charger les contacts du groupe avec leurs champs personnalisés
                val contacts = groupDao.findContactsByGroupId(groupId).first()
                // Built from a single snapshot taken with first(). Members added or removed later
                // do not refresh this map until selectGroup runs again.
                val contactsMap = mutableMapOf<Long, List<ContactCustomField>>()
                
                // Runs one query per contact, one after another. A group of 50 members needs 50
                // awaited calls before the details dialog opens.
                contacts.forEach { contact ->
                    val customFields = contactDao.getCustomFieldValues(contact.id)
                    contactsMap[contact.id] = customFields
                }
                
                _contactsWithCustomFields.value = contactsMap
                // The details dialog opens only after every query succeeds. On an exception it
                // stays closed, and only the error is set.
                _uiState.update { 
                    it.copy(
                        showGroupDetails = true, 
                        selectedGroupId = groupId,
                        isLoading = false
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

    fun showAddDialog() {
        // A null editingGroup marks a new group. Filters are reset here so that rules from an
        // earlier edit do not show up.
        _uiState.update { it.copy(showDialog = true, editingGroup = null, editingFilters = emptyList()) }
    }

    fun showEditDialog(group: Group) {
        viewModelScope.launch {
            try {
                // Filters are loaded before the dialog is shown. If loading throws, the dialog
                // stays closed.
                val filters = groupDao.getFiltersForGroupSync(group.id)
                _uiState.update { 
                    it.copy(
                        showDialog = true, 
                        editingGroup = group,
                        editingFilters = filters
                    ) 
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun hideDialog() {
        // editingFilters is left as it is. Both show methods overwrite it before the dialog opens
        // again.
        _uiState.update { it.copy(showDialog = false, editingGroup = null) }
    }

    fun saveGroup(group: Group, filters: List<FilterRule> = emptyList()) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                
                // An id of 0 marks a new group. The id returned by the insert is what the filters
                // and memberships are linked to.
                // filterRules keeps the rules of a dynamic group as a JSON object (field name to
                // "OPERATOR value [value2]"), which the Filters tab of the group details reads.
                val saved = group.copy(filterRules = if (group.isDynamic && filters.isNotEmpty()) Gson().toJson(filters.associate { it.fieldName to "${it.operator.name} ${it.value} ${it.value2}".trim() }) else null)
                // Example: a new group with id 0 is inserted and receives, say, id 7 from
                // insertGroup, and its filters and members are written under 7. An existing group
                // is updated and keeps its own id.
                val groupId = if (group.id == 0L) {
                    groupDao.insertGroup(saved)
                } else {
                    groupDao.updateGroup(saved)
                    group.id
                }
                
                // Sauvegarder les filtres si le groupe est dynamique
                if (group.isDynamic && filters.isNotEmpty()) {
                    // A blank value2 is stored as null. The JSON in filterRules only trims the
                    // joined string, so value "10" with an empty value2 becomes "NAME 10", where
                    // NAME stands for the operator's name.
                    val groupFilters = filters.map { rule ->
                        GroupFilter(
                            groupId = groupId,
                            fieldName = rule.fieldName,
                            operator = rule.operator,
                            value = rule.value,
                            value2 = rule.value2.takeIf { it.isNotBlank() }
                        )
                    }
                    
                    // The filters are stored before matching runs. The matching call is given only
                    // the group id.
                    filterRepository.saveFiltersForGroup(groupId, groupFilters)
                    
                    // Appliquer les filtres pour ajouter les contacts
                    val matchingContacts = filterRepository.applyFiltersToContacts(groupId)
                    
                    // Vider le groupe existant et réajouter les contacts filtrés
                    groupDao.deleteGroupContacts(groupId)
                    // Membership is replaced: every link is deleted and then one is inserted per
                    // match, without an addedAt value. A dynamic group with no rules matches
                    // neither branch, so its stored filters and members stay, while filterRules is
                    // set to null.
                    matchingContacts.forEach { contact ->
                        groupDao.insertContactIntoGroup(
                            GroupContact(groupId = groupId, contactId = contact.id)
                        )
                    }
                } else if (!group.isDynamic) {
                    // Supprimer les filtres si le groupe n'est pas dynamique
                    groupDao.deleteFiltersForGroup(groupId)
                }
                
                // Loading is turned off, the dialog is closed and the message is set as three
                // separate state updates, in that order.
                _uiState.update { it.copy(isLoading = false) }
                hideDialog()
                _uiState.update { it.copy(message = "Groupe enregistré") }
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

    fun deleteGroup(group: Group) {
        viewModelScope.launch {
            try {
                // This method deletes only the group row and makes no separate calls for its
                // memberships or filters.
                groupDao.deleteGroup(group)
                _uiState.update { it.copy(message = "Groupe supprimé") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun hideGroupDetailsDialog() {
        // The group details dialog and the contact selection dialog share selectedGroupId in
        // uiState, so closing either one clears it for both.
        _uiState.update { it.copy(showGroupDetails = false, selectedGroupId = null) }
        _contactsWithCustomFields.value = emptyMap() // Nettoyer les données
    }

    fun showContactSelectionDialog(groupId: Long) {
        _selectedGroupId.value = groupId
        
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                
                // Préparer les contacts avec leurs champs personnalisés
                val contactsMap = mutableMapOf<Long, List<ContactCustomField>>()
                // Reads the current cached value. If nothing is collecting allContacts, that value
                // is the initial empty list, and the map ends up empty.
                allContacts.value.forEach { contact ->
                    val customFields = contactDao.getCustomFieldValues(contact.id)
                    contactsMap[contact.id] = customFields
                }
                
                _contactsWithCustomFields.value = contactsMap
                _uiState.update { 
                    it.copy(
                        showContactSelection = true, 
                        selectedGroupId = groupId,
                        isLoading = false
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

    fun hideContactSelectionDialog() {
        _uiState.update { it.copy(showContactSelection = false, selectedGroupId = null) }
        _contactsWithCustomFields.value = emptyMap() // Nettoyer les données
    }

    fun addContactsToGroup(groupId: Long, contactIds: List<Long>) {
        viewModelScope.launch {
            try {
                // Each insert is separate and stamped with the current time. If one throws, the
                // earlier inserts stay, the dialog stays open and the error is shown.
                contactIds.forEach { contactId ->
                    groupDao.insertContactIntoGroup(
                        GroupContact(
                            groupId = groupId,
                            contactId = contactId,
                            addedAt = System.currentTimeMillis()
                        )
                    )
                }
                // The message counts the ids that were requested. For example, 3 ids give "3
                // contact(s) ajouté(s)" once all three inserts return.
                hideContactSelectionDialog()
                _uiState.update { 
                    it.copy(message = "${contactIds.size} contact(s) ajouté(s)") 
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun removeContactFromGroup(groupId: Long, contactId: Long) {
        viewModelScope.launch {
            try {
                groupDao.removeContactFromGroup(groupId, contactId)
                _uiState.update { it.copy(message = "Contact retiré du groupe") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    /**
     * Returns a new flow on each call, and each collector runs its own membership query. The count
     * is the size of each emitted list.
     */
    fun getContactCountForGroup(groupId: Long): Flow<Int> {
        return groupDao.findContactsByGroupId(groupId).map { it.size }
    }
    
    fun clearMessage() {
        // Clears both fields at once, so dismissing a message also removes any pending error.
        _uiState.update { it.copy(message = null, error = null) }
    }
}
