/*
 * Turns a Contact into the positional parameters of the statement that createQuery returns for the
 * same mode, so Room can delete or update contacts through one adapter. Room prepares the SQL from
 * createQuery and then calls bind for each entity, which forwards to bindContact. The mode must
 * stay the same between those two steps, because the placeholder count differs: 1 for delete, 10
 * for update.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.Contact

/**
 * Room adapter for the `contacts` table: mode 0 deletes a row by id, any other mode updates the row.
 */
class ContactEntityWriter(
    database: RoomDatabase,
    val mode: Int,
) : EntityDeletionOrUpdateAdapter<Contact>(database) {
    fun bindContact(
        statement: SupportSQLiteStatement,
        key: Contact,
    ) {
        when (mode) {
            // The DELETE text has a single placeholder, the id in its WHERE clause.
            0 -> statement.bindLong(1, key.id)
            else -> {
                // Indexes 1 to 9 follow the column order of the SET list, so the id is bound
                // twice, here and again at 10.
                statement.bindLong(1, key.id)
                statement.bindString(2, key.firstName)
                statement.bindString(3, key.lastName)
                statement.bindString(4, key.primaryPhone)
                val secondaryPhones = key.secondaryPhones
                // Nullable columns take bindNull, so a missing value is stored as SQL NULL.
                if (secondaryPhones == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, secondaryPhones)
                }
                val birthDate = key.birthDate
                if (birthDate == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, birthDate)
                }
                val categoryId = key.categoryId
                if (categoryId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, categoryId)
                }
                statement.bindLong(8, key.createdAt)
                statement.bindLong(9, key.updatedAt)
                // WHERE `id` = ?
                statement.bindLong(10, key.id)
            }
        }
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        key: Contact,
    ) {
        bindContact(statement, key)
    }

    override fun createQuery(): String =
        when (mode) {
            0 -> "DELETE FROM `contacts` WHERE `id` = ?"
            else ->
                "UPDATE OR ABORT `contacts` SET `id` = ?,`firstName` = ?,`lastName` = ?,`primaryPhone` = ?,`secondaryPhones` = ?,`birthDate` = ?,`categoryId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        }
}
