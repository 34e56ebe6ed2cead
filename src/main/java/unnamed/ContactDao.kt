package unnamed

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import kotlinx.coroutines.flow.Flow

/**
 * Contacts and their custom field values (`contacts`, `contact_custom_fields`), handed out by
 * ElroLioDatabase.contactDao. Several callers name the same query differently; each name is a
 * member here.
 */
interface ContactDao {
    fun getAll(): Flow<List<Contact>>

    fun observeAllContacts(): Flow<List<Contact>>

    suspend fun getAllContactsList(): List<Contact>

    fun getByCategoryId(categoryId: Long): Flow<List<Contact>>

    fun search(query: String): Flow<List<Contact>>

    suspend fun getById(id: Long): Contact?

    suspend fun getContactById(id: Long): Contact?

    suspend fun getCount(): Int

    suspend fun insert(contact: Contact): Long

    suspend fun insertAll(contacts: List<Contact>)

    suspend fun update(contact: Contact)

    suspend fun delete(contact: Contact)

    suspend fun getCustomFields(contactId: Long): List<ContactCustomField>

    suspend fun getCustomFieldValues(contactId: Long): List<ContactCustomField>

    suspend fun getCustomFieldsForContact(contactId: Long): List<ContactCustomField>

    suspend fun insertCustomField(field: ContactCustomField)

    suspend fun deleteCustomField(contactId: Long, fieldId: Long)
}

/** SmsRepository's name for the contacts DAO. */
typealias ContactDao2 = ContactDao
