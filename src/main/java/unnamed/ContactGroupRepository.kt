/*
 * Declares the group DAO contract. Methods that return Flow keep emitting groups, members or
 * filters as they change, while the suspend methods either read a group's filters once or write
 * groups, memberships and filters.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.GroupFilter
import kotlinx.coroutines.flow.Flow

/**
 * Groups, their members and their filters (`groups`, `group_contacts`, `group_filters`), handed
 * out by ElroLioDatabase.groupDao. GroupFilterRepository calls it ContactGroupDao.
 */
interface ContactGroupRepository {
    fun observeGroups(): Flow<List<Group>>

    /**
     * Two member lookups by group id with the same signature; the interface alone does not say
     * whether they run the same query.
     */
    fun findContactsByGroupId(groupId: Long): Flow<List<Contact>>

    fun getContactsInGroup(groupId: Long): Flow<List<Contact>>

    fun getFiltersForGroup(groupId: Long): Flow<List<GroupFilter>>

    /**
     * One-shot counterpart of getFiltersForGroup: it returns the current list once instead of a
     * stream.
     */
    suspend fun getFiltersForGroupSync(groupId: Long): List<GroupFilter>

    suspend fun insertGroup(group: Group): Long

    suspend fun updateGroup(group: Group)

    suspend fun deleteGroup(group: Group)

    suspend fun insertContactIntoGroup(groupContact: GroupContact)

    suspend fun removeContactFromGroup(groupId: Long, contactId: Long)

    suspend fun deleteGroupContacts(groupId: Long)

    suspend fun insertFilters(filters: List<GroupFilter>)

    /**
     * Both filter deletes take only a group id; which rows each one removes is left to the
     * implementation.
     */
    suspend fun deleteFiltersForGroup(groupId: Long)

    suspend fun deleteAllFiltersForGroup(groupId: Long)
}

/** GroupFilterRepository's name for the groups DAO. */
typealias ContactGroupDao = ContactGroupRepository
