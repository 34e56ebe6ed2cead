/*
 * Implements the contacts DAO on Room by hand. Insertion adapters bind Contact and
 * ContactCustomField fields to positional parameters, ContactEntityWriter handles contact updates
 * and deletes, and a statement built once deletes single custom field values. Each query acquires
 * a RoomSQLiteQuery, binds it and hands it to ContactQueryCallable, whose kind number chooses the
 * row mapping and whether the statement is released after the run. Watched lists go through
 * CoroutinesRoom.createFlow on `contacts`, and one-shot reads go through database.read. Several
 * interface names delegate to one query, so they return the same rows.
 */
package unnamed

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [ContactDao]. Updates and deletes go through ContactEntityWriter.
 */
class ContactDaoImpl(@JvmField val database: RoomDatabase) : ContactDao {
    /**
     * An id of 0 is bound as NULL through nullif, the usual Room form for an id still to be
     * generated. A non-zero id is written as given, and under OR ABORT a clash makes the insert
     * throw.
     */
    private val insertionAdapterOfContact = object : EntityInsertionAdapter<Contact>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `contacts` (`id`,`firstName`,`lastName`,`primaryPhone`,`secondaryPhones`,`birthDate`,`categoryId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Contact) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.firstName)
            statement.bindString(3, entity.lastName)
            statement.bindString(4, entity.primaryPhone)
            val secondaryPhones = entity.secondaryPhones
            // Nullable fields are bound explicitly as NULL at their index. Binds follow the column
            // order of createQuery, parameters 1 to 9.
            if (secondaryPhones == null) statement.bindNull(5) else statement.bindString(5, secondaryPhones)
            val birthDate = entity.birthDate
            if (birthDate == null) statement.bindNull(6) else statement.bindLong(6, birthDate)
            val categoryId = entity.categoryId
            if (categoryId == null) statement.bindNull(7) else statement.bindLong(7, categoryId)
            statement.bindLong(8, entity.createdAt)
            statement.bindLong(9, entity.updatedAt)
        }
    }

    /**
     * REPLACE instead of ABORT: a row that clashes on a key or unique constraint is deleted and
     * this value is written in its place, so calling insertCustomField again acts as an upsert.
     */
    private val insertionAdapterOfContactCustomField = object : EntityInsertionAdapter<ContactCustomField>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `contact_custom_fields` (`id`,`contactId`,`fieldId`,`value`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ContactCustomField) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.contactId)
            statement.bindLong(3, entity.fieldId)
            // value is bound with bindString, so a custom field value is treated as never null.
            statement.bindString(4, entity.value)
        }
    }

    private val deletionAdapterOfContact = ContactEntityWriter(database, 0)

    private val updateAdapterOfContact = ContactEntityWriter(database, 1)

    /**
     * Placeholders take contactId first and then fieldId, the same order as deleteCustomField's
     * arguments.
     */
    private val preparedStmtOfDeleteCustomField =
        sharedStatement(database, "DELETE FROM contact_custom_fields WHERE contactId = ? AND fieldId = ?")

    override fun getAll(): Flow<List<Contact>> {
        // Kind 0 does not release the statement after a run, so the flow can rerun it on each
        // change to `contacts`. It is released only when the callable is finalized.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts ORDER BY firstName, lastName", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("contacts"), ContactQueryCallable(this, statement, 0))
    }

    override fun observeAllContacts(): Flow<List<Contact>> = getAll()

    override suspend fun getAllContactsList(): List<Contact> {
        // Same query as getAll, run once through database.read; kind 2 releases the statement
        // right after the read.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts ORDER BY firstName, lastName", 0)
        return database.read(ContactQueryCallable(this, statement, 2))
    }

    override fun getByCategoryId(categoryId: Long): Flow<List<Contact>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE categoryId = ? ORDER BY firstName, lastName", 1)
        statement.bindLong(1, categoryId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("contacts"), ContactQueryCallable(this, statement, 0))
    }

    override fun search(query: String): Flow<List<Contact>> {
        // The same text is bound to all three placeholders, each wrapped in % on both sides. For
        // example, "12" matches any first name, last name or primary phone containing 12, and an
        // empty query gives '%%', which matches every row.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM contacts WHERE firstName LIKE '%' || ? || '%' OR lastName LIKE '%' || ? || '%' OR primaryPhone LIKE '%' || ? || '%' ORDER BY firstName, lastName",
            3
        )
        statement.bindString(1, query)
        statement.bindString(2, query)
        statement.bindString(3, query)
        return CoroutinesRoom.createFlow(database, false, arrayOf("contacts"), ContactQueryCallable(this, statement, 0))
    }

    override suspend fun getById(id: Long): Contact? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE id = ?", 1)
        statement.bindLong(1, id)
        // Kind 1 maps all rows and keeps the first; a lookup by id gives at most one row, and no
        // row gives null.
        return database.read(ContactQueryCallable(this, statement, 1))
    }

    override suspend fun getContactById(id: Long): Contact? = getById(id)

    override suspend fun getCount(): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM contacts", 0)
        // Kind 4 reads column 0 of the first row as an Int.
        return database.read(ContactQueryCallable(this, statement, 4))
    }

    override suspend fun insert(contact: Contact): Long =
        database.write { insertionAdapterOfContact.insertAndReturnId(contact) }

    /**
     * All contacts are inserted inside one database.write call; under OR ABORT, any id clash makes
     * the call throw.
     */
    override suspend fun insertAll(contacts: List<Contact>) =
        database.write { insertionAdapterOfContact.insert(contacts) }

    override suspend fun update(contact: Contact) {
        database.write { updateAdapterOfContact.handle(contact) }
    }

    override suspend fun delete(contact: Contact) {
        database.write { deletionAdapterOfContact.handle(contact) }
    }

    override suspend fun getCustomFields(contactId: Long): List<ContactCustomField> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM contact_custom_fields WHERE contactId = ?", 1)
        statement.bindLong(1, contactId)
        // Kind 3 maps rows with readContactCustomFields; getCustomFieldValues and
        // getCustomFieldsForContact return this same list.
        return database.read(ContactQueryCallable(this, statement, 3))
    }

    override suspend fun getCustomFieldValues(contactId: Long): List<ContactCustomField> = getCustomFields(contactId)

    override suspend fun getCustomFieldsForContact(contactId: Long): List<ContactCustomField> = getCustomFields(contactId)

    override suspend fun insertCustomField(field: ContactCustomField) {
        database.write { insertionAdapterOfContactCustomField.insert(field) }
    }

    override suspend fun deleteCustomField(contactId: Long, fieldId: Long) {
        database.write { preparedStmtOfDeleteCustomField.executeWith(contactId, fieldId) }
    }
}

/** SmsRepository's name for the contacts DAO implementation. */
typealias ContactDao2Impl = ContactDaoImpl

/**
 * Runs one contacts query; [kind] picks the mapping: 0 a contact list kept for a flow (released in
 * finalize), 1 one contact or null, 2 a contact list, 3 custom field values, 4 a count.
 */
class ContactQueryCallable<T>(
    private val dao: ContactDaoImpl,
    private val statement: RoomSQLiteQuery,
    private val kind: Int
) : Callable<T> {
    /**
     * The cast is unchecked, so T must match the kind. For example, a kind 4 callable used as a
     * List fails with a ClassCastException where the value is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): T {
        // The cursor is closed in the finally block even when mapping throws.
        val cursor = query(dao.database, statement, false, null)
        try {
            return when (kind) {
                0, 2 -> readContacts(cursor)
                1 -> readContacts(cursor).firstOrNull()
                3 -> readContactCustomFields(cursor)
                else -> if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } as T
        } finally {
            cursor.close()
            // Every kind except 0 releases its statement after a single run; kind 0 keeps it for
            // later flow runs.
            if (kind != 0) statement.release()
        }
    }

    /**
     * The release of kind 0 statements waits for garbage collection, so when it happens is not
     * fixed.
     */
    protected fun finalize() {
        if (kind == 0) statement.release()
    }
}

/**
 * Maps every row of a `contacts` cursor (or a join that selects `contacts.*`).
 */
internal fun readContacts(cursor: Cursor): ArrayList<Contact> {
    // Indexes are looked up by column name once before the loop, so the mapping does not depend on
    // column order; a missing column makes getColumnIndexOrThrow throw.
    val idIdx = getColumnIndexOrThrow(cursor, "id")
    val firstNameIdx = getColumnIndexOrThrow(cursor, "firstName")
    val lastNameIdx = getColumnIndexOrThrow(cursor, "lastName")
    val phoneIdx = getColumnIndexOrThrow(cursor, "primaryPhone")
    val secondaryIdx = getColumnIndexOrThrow(cursor, "secondaryPhones")
    val birthIdx = getColumnIndexOrThrow(cursor, "birthDate")
    val categoryIdx = getColumnIndexOrThrow(cursor, "categoryId")
    val createdIdx = getColumnIndexOrThrow(cursor, "createdAt")
    val updatedIdx = getColumnIndexOrThrow(cursor, "updatedAt")
    // The list is presized to cursor.count. A fresh cursor starts before the first row, so
    // moveToNext visits each row once.
    val result = ArrayList<Contact>(cursor.count)
    while (cursor.moveToNext()) {
        result.add(
            Contact(
                cursor.getLong(idIdx),
                cursor.getString(firstNameIdx),
                cursor.getString(lastNameIdx),
                cursor.getString(phoneIdx),
                if (cursor.isNull(secondaryIdx)) null else cursor.getString(secondaryIdx),
                if (cursor.isNull(birthIdx)) null else cursor.getLong(birthIdx),
                if (cursor.isNull(categoryIdx)) null else cursor.getLong(categoryIdx),
                cursor.getLong(createdIdx),
                cursor.getLong(updatedIdx)
            )
        )
    }
    return result
}

/**
 * Same name-based index lookup as readContacts; value is read with getString with no null check,
 * matching the non-null bind on insert.
 */
private fun readContactCustomFields(cursor: Cursor): ArrayList<ContactCustomField> {
    val idIdx = getColumnIndexOrThrow(cursor, "id")
    val contactIdx = getColumnIndexOrThrow(cursor, "contactId")
    val fieldIdx = getColumnIndexOrThrow(cursor, "fieldId")
    val valueIdx = getColumnIndexOrThrow(cursor, "value")
    val result = ArrayList<ContactCustomField>(cursor.count)
    while (cursor.moveToNext()) {
        result.add(ContactCustomField(cursor.getLong(idIdx), cursor.getLong(contactIdx), cursor.getLong(fieldIdx), cursor.getString(valueIdx)))
    }
    return result
}
