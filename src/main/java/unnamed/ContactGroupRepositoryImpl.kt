/*
 * Reads and writes contact groups, their member links and their filters through Room. Each
 * observing query binds a RoomSQLiteQuery and hands it to a DaoQueryCallable, which
 * CoroutinesRoom.createFlow calls again each time one of the listed tables changes; the callable
 * maps the cursor by its kind and keeps the statement until it is finalized. The one-shot filter
 * read runs through db.read with kind 3, which frees the statement as soon as the cursor is read.
 * Every write runs inside db.write and goes either to a per-entity insertion, deletion or update
 * adapter or to a shared DELETE statement bound with a group id.
 */
package unnamed

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.FilterOperator
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.GroupFilter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [ContactGroupRepository], built on GroupEntityInsertionAdapter and
 * GroupWriteAdapter. SmsViewModel calls it ContactDao_Impl.
 */
class ContactGroupRepositoryImpl(@JvmField val db: RoomDatabase) : ContactGroupRepository {
    /**
     * Used only by insertGroup, which returns the id of the new row.
     */
    private val insertionAdapterOfGroup = GroupEntityInsertionAdapter(this, db, 0)

    private val insertionAdapterOfGroupContact = GroupEntityInsertionAdapter(this, db, 1)

    private val insertionAdapterOfGroupFilter = GroupEntityInsertionAdapter(this, db, 2)

    /**
     * Used only by deleteGroup; deletionAdapterOfGroupContact serves only removeContactFromGroup,
     * and updateAdapterOfGroup only updateGroup.
     */
    private val deletionAdapterOfGroup = GroupWriteAdapter(db, 0)

    private val deletionAdapterOfGroupContact = GroupWriteAdapter(db, 1)

    private val updateAdapterOfGroup = GroupWriteAdapter(db, 3)

    /**
     * Each of these two statements is built once and reused, and every call binds the group id
     * into its single placeholder.
     */
    private val preparedStmtOfDeleteGroupContacts = sharedStatement(db, "DELETE FROM group_contacts WHERE groupId = ?")

    private val preparedStmtOfDeleteFiltersForGroup = sharedStatement(db, "DELETE FROM group_filters WHERE groupId = ?")

    override fun observeGroups(): Flow<List<Group>> {
        // There are no bind arguments, and the statement must stay with the callable for the whole
        // life of the flow, because the flow runs it again.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM groups ORDER BY name", 0)
        // The flow queries again whenever the groups table is invalidated; false means the read is
        // not wrapped in a transaction.
        return CoroutinesRoom.createFlow(db, false, arrayOf("groups"), DaoQueryCallable(this, statement, 0))
    }

    override fun findContactsByGroupId(groupId: Long): Flow<List<Contact>> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT contacts.* FROM contacts INNER JOIN group_contacts ON contacts.id = group_contacts.contactId WHERE group_contacts.groupId = ? ORDER BY contacts.firstName, contacts.lastName",
            1
        )
        statement.bindLong(1, groupId)
        // Both tables are observed, so linking or unlinking a contact and editing any contact both
        // emit the list again.
        return CoroutinesRoom.createFlow(db, false, arrayOf("contacts", "group_contacts"), DaoQueryCallable(this, statement, 1))
    }

    override fun getContactsInGroup(groupId: Long): Flow<List<Contact>> = findContactsByGroupId(groupId)

    override fun getFiltersForGroup(groupId: Long): Flow<List<GroupFilter>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM group_filters WHERE groupId = ? ORDER BY id", 1)
        statement.bindLong(1, groupId)
        // Kind 2 maps filters the same way as kind 3 but keeps the statement for later runs.
        return CoroutinesRoom.createFlow(db, false, arrayOf("group_filters"), DaoQueryCallable(this, statement, 2))
    }

    override suspend fun getFiltersForGroupSync(groupId: Long): List<GroupFilter> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM group_filters WHERE groupId = ? ORDER BY id", 1)
        statement.bindLong(1, groupId)
        // Kind 3 releases the statement once this single read ends.
        return db.read(DaoQueryCallable(this, statement, 3))
    }

    override suspend fun insertGroup(group: Group): Long =
        db.write { insertionAdapterOfGroup.insertAndReturnId(group) }

    override suspend fun updateGroup(group: Group) {
        db.write { updateAdapterOfGroup.handle(group) }
    }

    override suspend fun deleteGroup(group: Group) {
        db.write { deletionAdapterOfGroup.handle(group) }
    }

    override suspend fun insertContactIntoGroup(groupContact: GroupContact) {
        db.write { insertionAdapterOfGroupContact.insert(groupContact) }
    }

    override suspend fun removeContactFromGroup(groupId: Long, contactId: Long) {
        // Only groupId and contactId are set; every other field of GroupContact keeps its default.
        db.write { deletionAdapterOfGroupContact.handle(GroupContact(groupId = groupId, contactId = contactId)) }
    }

    override suspend fun deleteGroupContacts(groupId: Long) {
        // Removes every membership of the group; if the group has none, the DELETE simply matches
        // no rows.
        db.write { preparedStmtOfDeleteGroupContacts.executeWith(groupId) }
    }

    override suspend fun insertFilters(filters: List<GroupFilter>) {
        db.write { insertionAdapterOfGroupFilter.insert(filters) }
    }

    override suspend fun deleteFiltersForGroup(groupId: Long) {
        db.write { preparedStmtOfDeleteFiltersForGroup.executeWith(groupId) }
    }

    /**
     * Runs the same statement as deleteFiltersForGroup.
     */
    override suspend fun deleteAllFiltersForGroup(groupId: Long) = deleteFiltersForGroup(groupId)
}

/** SmsViewModel's name for [ContactGroupRepositoryImpl]. */
typealias ContactDao_Impl = ContactGroupRepositoryImpl

/**
 * Runs one groups query; [kind] picks the mapping: 0 groups, 1 contacts, 2 filters, each kept for a
 * flow (released in finalize), 3 filters read once.
 */
class DaoQueryCallable<T>(
    private val dao: ContactGroupRepositoryImpl,
    private val statement: RoomSQLiteQuery,
    private val kind: Int
) : Callable<T> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): T {
        // Each call opens a fresh cursor on the same bound statement; a flow makes this call again
        // on every invalidation.
        val cursor = query(dao.db, statement, false, null)
        try {
            // Kinds 2 and 3 both fall to the else branch and map group filters; the unchecked cast
            // relies on kind matching T.
            return when (kind) {
                0 -> readGroups(cursor)
                1 -> readContacts(cursor)
                else -> readGroupFilters(cursor)
            } as T
        } finally {
            // The cursor is closed on every run, even when mapping throws.
            cursor.close()
            // Only the one-shot kind frees the statement here, since a flow's later runs still
            // need their statement.
            if (kind == 3) statement.release()
        }
    }

    protected fun finalize() {
        // A flow's statement is released when the callable is collected. Kind 3 is skipped because
        // call has already released it.
        if (kind != 3) statement.release()
    }

    private fun readGroups(cursor: Cursor): ArrayList<Group> {
        // getColumnIndexOrThrow throws when a column is missing, so a schema mismatch fails the
        // query before any row is read.
        val idIdx = getColumnIndexOrThrow(cursor, "id")
        val nameIdx = getColumnIndexOrThrow(cursor, "name")
        val descriptionIdx = getColumnIndexOrThrow(cursor, "description")
        val dynamicIdx = getColumnIndexOrThrow(cursor, "isDynamic")
        val rulesIdx = getColumnIndexOrThrow(cursor, "filterRules")
        val createdIdx = getColumnIndexOrThrow(cursor, "createdAt")
        val updatedIdx = getColumnIndexOrThrow(cursor, "updatedAt")
        // The list is sized to the row count; an empty cursor gives an empty list rather than
        // null.
        val result = ArrayList<Group>(cursor.count)
        while (cursor.moveToNext()) {
            // Nullable columns are checked with isNull first. isDynamic is stored as an integer,
            // and any non-zero value reads as true.
            result.add(
                Group(
                    cursor.getLong(idIdx),
                    cursor.getString(nameIdx),
                    if (cursor.isNull(descriptionIdx)) null else cursor.getString(descriptionIdx),
                    cursor.getInt(dynamicIdx) != 0,
                    if (cursor.isNull(rulesIdx)) null else cursor.getString(rulesIdx),
                    cursor.getLong(createdIdx),
                    cursor.getLong(updatedIdx)
                )
            )
        }
        return result
    }

    private fun readGroupFilters(cursor: Cursor): ArrayList<GroupFilter> {
        val idIdx = getColumnIndexOrThrow(cursor, "id")
        val groupIdIdx = getColumnIndexOrThrow(cursor, "groupId")
        val fieldIdx = getColumnIndexOrThrow(cursor, "fieldName")
        val operatorIdx = getColumnIndexOrThrow(cursor, "operator")
        val valueIdx = getColumnIndexOrThrow(cursor, "value")
        val value2Idx = getColumnIndexOrThrow(cursor, "value2")
        val createdIdx = getColumnIndexOrThrow(cursor, "createdAt")
        val result = ArrayList<GroupFilter>(cursor.count)
        while (cursor.moveToNext()) {
            // The operator column holds an enum name. FilterOperator.valueOf throws
            // IllegalArgumentException for any other text, which fails the whole read.
            result.add(
                GroupFilter(
                    cursor.getLong(idIdx),
                    cursor.getLong(groupIdIdx),
                    cursor.getString(fieldIdx),
                    FilterOperator.valueOf(cursor.getString(operatorIdx)),
                    cursor.getString(valueIdx),
                    if (cursor.isNull(value2Idx)) null else cursor.getString(value2Idx),
                    cursor.getLong(createdIdx)
                )
            )
        }
        return result
    }
}
