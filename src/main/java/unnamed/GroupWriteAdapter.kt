/*
 * Gives Room the SQL and the argument binding for four write statements, chosen once by kind:
 * createQuery returns the statement text and bind fills its placeholders from the entity Room
 * passes in. The entity's type must match the kind, since bind casts it to Group, GroupContact or
 * GroupFilter. Deleting and updating a group both go through bindGroup, which checks kind again to
 * decide how many placeholders to fill.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.GroupFilter

/**
 * Kinds 0, 1 and 2 delete a group, a group contact and a group filter;
 * any other kind updates a group.
 */
class GroupWriteAdapter(
    database: RoomDatabase,
    val kind: Int
) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM `groups` WHERE `id` = ?"
        1 -> "DELETE FROM `group_contacts` WHERE `groupId` = ? AND `contactId` = ?"
        2 -> "DELETE FROM `group_filters` WHERE `id` = ?"
        else -> "UPDATE OR ABORT `groups` SET `id` = ?,`name` = ?,`description` = ?,`isDynamic` = ?,`filterRules` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
    }
    /**
     * Placeholder positions follow createQuery; kind 1 binds groupId then contactId because that
     * delete matches on both columns.
     */
    override fun bind(stmt: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            0 -> bindGroup(stmt, entity as Group)
            1 -> {
                val contact = entity as GroupContact
                stmt.bindLong(1, contact.groupId)
                stmt.bindLong(2, contact.contactId)
            }
            2 -> {
                val filter = entity as GroupFilter
                stmt.bindLong(1, filter.id)
            }
            else -> bindGroup(stmt, entity as Group)
        }
    }
    /**
     * Only kind 0 and the update kinds reach this method, so kind 0 binds just the id and any
     * other kind fills all eight placeholders.
     */
    fun bindGroup(stmt: SupportSQLiteStatement, entity: Group) {
        if (kind == 0) {
            stmt.bindLong(1, entity.id)
        } else {
            stmt.bindLong(1, entity.id)
            stmt.bindString(2, entity.name)
            if (entity.description == null) {
                stmt.bindNull(3)
            } else {
                stmt.bindString(3, entity.description)
            }
            val isDynamicValue = if (entity.isDynamic) {
                1L
            } else {
                0L
            }
            stmt.bindLong(4, isDynamicValue)
            if (entity.filterRules == null) {
                stmt.bindNull(5)
            } else {
                stmt.bindString(5, entity.filterRules)
            }
            stmt.bindLong(6, entity.createdAt)
            stmt.bindLong(7, entity.updatedAt)
            // The eighth placeholder is the WHERE id, bound from the same id as the first, so the
            // row's id is rewritten with its own value.
            stmt.bindLong(8, entity.id)
        }
    }
}
