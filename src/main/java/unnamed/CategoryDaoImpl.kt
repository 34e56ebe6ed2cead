/*
 * Stores custom field definitions through Room. Inserts bind each column by hand. Updates and
 * deletes go through two CustomFieldDefinitionWriter instances that differ only in their mode
 * argument, 1 or 0. Reads hand a bound RoomSQLiteQuery to CustomFieldDefinitionLoader: the two
 * list reads become flows that re-query whenever `custom_field_definitions` changes, and the
 * lookup by id runs once through database.read.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.CustomFieldDefinition
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [CategoryDao]; rows are read by CustomFieldDefinitionLoader and deleted
 * by CustomFieldDefinitionWriter.
 */
class CategoryDaoImpl(@JvmField val database: RoomDatabase) : CategoryDao {
    /**
     * nullif(?, 0) binds an id of 0 as NULL, the usual Room form for a row whose id is still to be
     * generated. Any other id is written as given, and under OR ABORT a clash makes the insert
     * throw.
     */
    private val insertionAdapterOfCustomFieldDefinition = object : EntityInsertionAdapter<CustomFieldDefinition>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `custom_field_definitions` (`id`,`name`,`fieldType`,`options`,`isActive`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CustomFieldDefinition) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            // The enum is stored by its constant name, not its ordinal.
            statement.bindString(3, entity.fieldType.name)
            val options = entity.options
            if (options == null) statement.bindNull(4) else statement.bindString(4, options)
            // Booleans are stored as 1 or 0; observeActiveDefinitions filters on the value 1.
            statement.bindLong(5, if (entity.isActive) 1L else 0L)
            statement.bindLong(6, entity.createdAt)
        }
    }

    private val deletionAdapterOfCustomFieldDefinition = CustomFieldDefinitionWriter(this, database, 0)

    private val updateAdapterOfCustomFieldDefinition = CustomFieldDefinitionWriter(this, database, 1)

    @Suppress("UNCHECKED_CAST")
    override fun getAllDefinitions(): Flow<List<CustomFieldDefinition>> {
        // Loader mode 1 maps a list. createFlow reruns it each time the listed table is
        // invalidated, so the same acquired statement is used on every emission.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_field_definitions ORDER BY name", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("custom_field_definitions"), CustomFieldDefinitionLoader(this, statement, 1)) as Flow<List<CustomFieldDefinition>>
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeActiveDefinitions(): Flow<List<CustomFieldDefinition>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_field_definitions WHERE isActive = ? ORDER BY name", 1)
        // The active flag is bound as a parameter with 1 for true, matching how the insert encodes
        // isActive.
        statement.bindLong(1, 1L)
        return CoroutinesRoom.createFlow(database, false, arrayOf("custom_field_definitions"), CustomFieldDefinitionLoader(this, statement, 1)) as Flow<List<CustomFieldDefinition>>
    }

    override suspend fun getFieldDefinitionById(id: Long): CustomFieldDefinition? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_field_definitions WHERE id = ?", 1)
        statement.bindLong(1, id)
        // Loader mode 0 is used for the single-row lookup; the result is cast to a nullable
        // definition, so an id with no row comes back as null.
        return database.read(CustomFieldDefinitionLoader(this, statement, 0)) as CustomFieldDefinition?
    }

    override suspend fun insertDefinition(field: CustomFieldDefinition): Long =
        database.write { insertionAdapterOfCustomFieldDefinition.insertAndReturnId(field) }

    override suspend fun updateDefinition(field: CustomFieldDefinition) {
        database.write { updateAdapterOfCustomFieldDefinition.handle(field) }
    }

    override suspend fun deleteDefinition(field: CustomFieldDefinition) {
        database.write { deletionAdapterOfCustomFieldDefinition.handle(field) }
    }
}
