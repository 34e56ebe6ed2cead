/*
 * Binds CustomFieldDefinition rows to Room's delete or update statement, with kind choosing which
 * one. Kind 0 deletes by id, and any other value rewrites every column. createQuery and bind must
 * agree on placeholder order, because bind fills positions by number.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import unnamed.CategoryDaoImpl
import com.elrolio.manager.data.entity.CustomFieldDefinition

class CustomFieldDefinitionWriter(
    private val dao: CategoryDaoImpl,
    database: RoomDatabase,
    private val kind: Int,
) : EntityDeletionOrUpdateAdapter<CustomFieldDefinition>(database) {

    override fun bind(db: SupportSQLiteStatement, entity: CustomFieldDefinition) {
        when (kind) {
            0 -> db.bindLong(1, entity.id)
            else -> {
                // Position 7 repeats the id for the WHERE clause, so the row is matched by the
                // same id it is written with.
                db.bindLong(1, entity.id)
                db.bindString(2, entity.name)
                // Stores the enum constant's name, not its ordinal.
                db.bindString(3, entity.fieldType.name)
                val optionsVal = entity.options
                // A null options value becomes SQL NULL.
                if (optionsVal == null) db.bindNull(4) else db.bindString(4, optionsVal)
                // Booleans are stored as 1 or 0.
                db.bindLong(5, (if (entity.isActive) 1 else 0).toLong())
                db.bindLong(6, entity.createdAt)
                db.bindLong(7, entity.id)
            }
        }
    }

    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM `custom_field_definitions` WHERE `id` = ?"
        else -> "UPDATE OR ABORT `custom_field_definitions` SET `id` = ?,`name` = ?,`fieldType` = ?,`options` = ?,`isActive` = ?,`createdAt` = ? WHERE `id` = ?"
    }
}
