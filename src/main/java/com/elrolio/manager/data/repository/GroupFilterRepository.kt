/*
 * Finds the contacts that satisfy every stored filter of a group, and reads or replaces a group's
 * filter list. applyFiltersToContacts loads the group's filters and all contacts, then asks
 * matchesFilter about each pair. matchesFilter reads the contact's value from a built-in property
 * or a custom field, then sends it to a date, number or case-insensitive text comparison. For
 * custom fields, the field type comes from customFieldDao. Input that cannot be parsed makes the
 * filter fail to match; it does not throw.
 */
package com.elrolio.manager.data.repository

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.FilterOperator
import com.elrolio.manager.data.entity.GroupFilter
import kotlinx.coroutines.flow.Flow
import unnamed.ContactDao
import unnamed.ContactGroupDao
import unnamed.CategoryDao
/**
 * Repository for managing group filters and applying them to contacts
 */
class GroupFilterRepository(
    private val groupDao: ContactGroupDao,
    private val contactDao: ContactDao,
    private val customFieldDao: CategoryDao
) {
    
    /**
     * Dates are compared as raw Long values. The filter text is parsed with toLong, so for example
     * a contact value of 100 with BETWEEN "50" and "150" matches.
     */
    private fun compareDates(
        contactValue: Long?,
        operator: FilterOperator,
        filterValue: String,
        filterValue2: String?
    ): Boolean {
        // A contact with no date never matches, not even for NOT_EQUALS.
        if (contactValue == null) return false
        
        val filterTimestamp = try {
            filterValue.toLong()
        } catch (e: Exception) {
            // A filter value that is not a number makes the whole comparison false instead of
            // throwing.
            return false
        }
        
        return when (operator) {
            FilterOperator.EQUALS -> contactValue == filterTimestamp
            FilterOperator.NOT_EQUALS -> contactValue != filterTimestamp
            FilterOperator.GREATER_THAN -> contactValue > filterTimestamp
            FilterOperator.LESS_THAN -> contactValue < filterTimestamp
            FilterOperator.BETWEEN -> {
                val filterTimestamp2 = try {
                    // A missing or unparseable second bound returns false from the whole function,
                    // not only from this branch.
                    filterValue2?.toLong() ?: return false
                } catch (e: Exception) {
                    return false
                }
                // The range includes both ends and must be given low bound first; bounds of 150
                // and 50 give an empty range, so nothing matches.
                contactValue in filterTimestamp..filterTimestamp2
            }
            else -> false
        }
    }
    
    private fun compareNumbers(
        contactValue: String,
        operator: FilterOperator,
        filterValue: String,
        filterValue2: String?
    ): Boolean {
        // Both sides are parsed as Double, so "3.0" EQUALS "3" matches, unlike a text comparison.
        // A contact value that is not a number fails every operator.
        val contactNum = contactValue.toDoubleOrNull() ?: return false
        val filterNum = filterValue.toDoubleOrNull() ?: return false
        
        return when (operator) {
            FilterOperator.EQUALS -> contactNum == filterNum
            FilterOperator.NOT_EQUALS -> contactNum != filterNum
            FilterOperator.GREATER_THAN -> contactNum > filterNum
            FilterOperator.LESS_THAN -> contactNum < filterNum
            FilterOperator.BETWEEN -> {
                val filterNum2 = filterValue2?.toDoubleOrNull() ?: return false
                // The range includes both ends, as in compareDates.
                contactNum in filterNum..filterNum2
            }
            else -> false
        }
    }
    
    /**
     * Text matching ignores case. Ordering operators such as GREATER_THAN reach the else branch,
     * so they never match text fields.
     */
    private fun compareStrings(contactValue: String, operator: FilterOperator, filterValue: String): Boolean {
        return when (operator) {
            FilterOperator.EQUALS -> contactValue.equals(filterValue, ignoreCase = true)
            FilterOperator.NOT_EQUALS -> !contactValue.equals(filterValue, ignoreCase = true)
            FilterOperator.CONTAINS -> contactValue.contains(filterValue, ignoreCase = true)
            FilterOperator.STARTS_WITH -> contactValue.startsWith(filterValue, ignoreCase = true)
            FilterOperator.ENDS_WITH -> contactValue.endsWith(filterValue, ignoreCase = true)
            else -> false
        }
    }
    
    /**
     * Check if a contact matches a filter
     */
    private suspend fun matchesFilter(contact: Contact, filter: GroupFilter): Boolean {
        // Get the contact's value for this field
        val contactValue = when {
            // Custom fields are named "custom_" plus a numeric id, so "custom_12" becomes id 12. A
            // suffix that is not a number means no match.
            filter.fieldName.startsWith("custom_") -> {
                // Custom field
                val customFieldId = filter.fieldName.removePrefix("custom_").toLongOrNull() ?: return false
                val customFields = contactDao.getCustomFieldsForContact(contact.id)
                // A contact without this custom field gets an empty string, so IS_EMPTY matches
                // and comparison filters do not.
                customFields.find { it.fieldId == customFieldId }?.value ?: ""
            }
            else -> {
                // Built-in field
                when (filter.fieldName) {
                    "firstName" -> contact.firstName
                    "lastName" -> contact.lastName
                    "primaryPhone" -> contact.primaryPhone
                    "birthDate" -> contact.birthDate?.toString() ?: ""
                    else -> return false
                }
            }
        }
        
        // Apply operator
        return when (filter.operator) {
            // The emptiness check uses the resolved string, so a null birthDate, which becomes "",
            // counts as empty.
            FilterOperator.IS_EMPTY -> contactValue.isEmpty()
            FilterOperator.IS_NOT_EMPTY -> contactValue.isNotEmpty()
            else -> {
                // All other operators need a non-empty value to compare against
                if (filter.value.isEmpty()) {
                    // Comparison operators with an empty filter value never match any contact.
                    false
                } else if (filter.fieldName.startsWith("custom_")) {
                    // Get field type for type-specific comparison
                    val customFieldId = filter.fieldName.removePrefix("custom_").toLongOrNull() ?: return false
                    // The id is parsed again here. If no field definition exists for it, the
                    // filter does not match.
                    val fieldDef = customFieldDao.getFieldDefinitionById(customFieldId) ?: return false
                    
                    // The type is chosen by enum name. BOOLEAN only checks case-insensitive
                    // equality with filter.value.
                    when (fieldDef.fieldType.name) {
                        "NUMBER" -> compareNumbers(contactValue, filter.operator, filter.value, filter.value2)
                        "DATE" -> compareDates(contactValue.toLongOrNull(), filter.operator, filter.value, filter.value2)
                        "BOOLEAN" -> contactValue.equals(filter.value, ignoreCase = true)
                        else -> compareStrings(contactValue, filter.operator, filter.value)
                    }
                } else {
                    // Built-in field - check if it's birthDate for date comparison
                    if (filter.fieldName == "birthDate") {
                        // birthDate is compared as its Long value, not as the string built above.
                        compareDates(contact.birthDate, filter.operator, filter.value, filter.value2)
                    } else {
                        compareStrings(contactValue, filter.operator, filter.value)
                    }
                }
            }
        }
    }
    
    /**
     * Apply all filters for a group to get matching contacts
     */
    suspend fun applyFiltersToContacts(groupId: Long): List<Contact> {
        // Get all filters for this group
        val filters = groupDao.getFiltersForGroupSync(groupId)
        
        // Without this early return, all() over an empty list would be true and every contact
        // would be returned. Filters are combined with AND, and each custom-field filter queries
        // the contact's custom fields again.
        if (filters.isEmpty()) {
            return emptyList()
        }
        
        // Get all contacts
        val allContacts = contactDao.getAllContactsList()
        
        // Filter contacts based on group filters
        return allContacts.filter { contact ->
            filters.all { filter ->
                matchesFilter(contact, filter)
            }
        }
    }
    
    /**
     * Get all filters for a specific group
     */
    fun getFiltersForGroup(groupId: Long): Flow<List<GroupFilter>> {
        // Returns the DAO's Flow directly, so the filter list is not cached here.
        return groupDao.getFiltersForGroup(groupId)
    }
    
    /**
     * Save filters for a group (replaces existing filters)
     */
    suspend fun saveFiltersForGroup(groupId: Long, filters: List<GroupFilter>) {
        // Existing filters are deleted before inserting, so passing an empty list clears the
        // group.
        groupDao.deleteAllFiltersForGroup(groupId)
        
        if (filters.isNotEmpty()) {
            // The groupId is overwritten, so filters copied from another group are stored under
            // this group.
            val filtersWithGroupId = filters.map { it.copy(groupId = groupId) }
            groupDao.insertFilters(filtersWithGroupId)
        }
    }
}
