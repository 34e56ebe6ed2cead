/*
 * Serves contacts, their custom field values and the custom field definitions through two DAOs,
 * and brings contacts in from the device address book or a CSV stream. Reads return DAO flows or
 * single lookups. Writes go straight to the DAOs, and createContact and the two-argument
 * updateContact also save custom values once the contact row is written. Both import paths build
 * the whole Contact list in memory first, then pass it to insertAll and return it.
 */
package com.elrolio.manager.data.repository

import android.content.Context
import android.provider.ContactsContract
import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReaderBuilder
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import unnamed.ContactDao
import unnamed.CustomFieldDefinitionDao
import java.io.InputStream
import java.io.InputStreamReader

class ContactRepository(
    private val contactDao: ContactDao,
    private val customFieldDao: CustomFieldDefinitionDao,
    private val context: Context
) {
    // Operações de contatos
    fun getAllContacts(): Flow<List<Contact>> = contactDao.getAll()
    fun getContactsByCategory(categoryId: Long): Flow<List<Contact>> = contactDao.getByCategoryId(categoryId)
    suspend fun getContactById(id: Long): Contact? = contactDao.getById(id)
    fun searchContacts(query: String): Flow<List<Contact>> = contactDao.search(query)
    suspend fun insertContact(contact: Contact): Long = contactDao.insert(contact)
    suspend fun updateContact(contact: Contact) {
        contactDao.update(contact)
    }

    /** Inserts [contact], then stores its custom values under the new id; returns that id. */
    suspend fun createContact(contact: Contact, customFieldValues: Map<Long, String> = emptyMap()): Long {
        val contactId = contactDao.insert(contact)
        // Values are keyed by the id that insert returns, not by contact.id, so a new contact's
        // values attach to its stored row.
        saveCustomFieldValues(contactId, customFieldValues)
        return contactId
    }

    suspend fun updateContact(contact: Contact, customFieldValues: Map<Long, String>) {
        contactDao.update(contact)
        // Uses contact.id as given, so the contact must already carry its stored id, or the values
        // are keyed to whatever id it holds.
        saveCustomFieldValues(contact.id, customFieldValues)
    }

    // Blank values are skipped, so clearing a field in the dialog keeps its stored value.
    private suspend fun saveCustomFieldValues(contactId: Long, customFieldValues: Map<Long, String>) {
        customFieldValues.forEach { (fieldId, value) ->
            if (value.isNotBlank()) saveContactCustomField(ContactCustomField(contactId = contactId, fieldId = fieldId, value = value))
        }
    }
    suspend fun deleteContact(contact: Contact) {
        contactDao.delete(contact)
    }
    suspend fun getContactCount(): Int = contactDao.getCount()

    // Operações para campos personalizados
    fun getAllCustomFieldDefinitions(): Flow<List<CustomFieldDefinition>> = 
        customFieldDao.getAllDefinitions()

    suspend fun createCustomFieldDefinition(field: CustomFieldDefinition): Long =
        customFieldDao.insertDefinition(field)

    suspend fun updateCustomFieldDefinition(field: CustomFieldDefinition) {
        customFieldDao.updateDefinition(field)
    }

    // The values stored for this field go with it (contact_custom_fields.fieldId cascades).
    suspend fun deleteCustomFieldDefinition(field: CustomFieldDefinition) {
        customFieldDao.deleteDefinition(field)
    }

    suspend fun getContactCustomFields(contactId: Long): List<ContactCustomField> = 
        contactDao.getCustomFields(contactId)

    // One value per contact and field: a value saved again replaces the stored one.
    suspend fun saveContactCustomField(field: ContactCustomField) {
        // The delete by contact and field id clears any earlier value, so the insert leaves that
        // pair with just the new row.
        contactDao.deleteCustomField(field.contactId, field.fieldId)
        contactDao.insertCustomField(field)
    }

    suspend fun deleteContactCustomField(contactId: Long, fieldId: Long) {
        contactDao.deleteCustomField(contactId, fieldId)
    }

    suspend fun loadPhoneContacts(): List<Contact> = withContext(Dispatchers.IO) {
        val contacts = mutableListOf<Contact>()
        // Phone data rows come one per number, so a contact with two numbers becomes two Contacts;
        // the rows are sorted by display name.
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )

        // A null cursor skips the loop and yields an empty list.
        cursor?.use {
            val nameColumn = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberColumn = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (it.moveToNext()) {
                val name = it.getString(nameColumn) ?: "Unknown"
                val number = it.getString(numberColumn) ?: ""
                // The name splits at the first space only: "Ana Maria Silva" gives firstName "Ana"
                // and lastName "Maria Silva", "Cher" gives an empty lastName, and a missing name
                // gives "Unknown".
                val nameParts = name.split(" ", limit = 2)
                val firstName = nameParts.getOrNull(0) ?: ""
                val lastName = nameParts.getOrNull(1) ?: ""
                // The id stays 0L. All whitespace is removed from the number, so "+55 11 9876"
                // becomes "+55119876". createdAt is the time the row was read.
                contacts.add(Contact(
                    id = 0L,
                    firstName = firstName,
                    lastName = lastName,
                    primaryPhone = number.replace("\\s".toRegex(), ""),
                    createdAt = System.currentTimeMillis()
                ))
            }
        }
        contacts
    }

    suspend fun importFromCsv(inputStream: InputStream, separator: Char = ','): List<Contact> {
        val contacts = mutableListOf<Contact>()
        val reader = CSVReaderBuilder(InputStreamReader(inputStream))
            .withCSVParser(CSVParserBuilder().withSeparator(separator).build())
            .build()
        // A primeira linha é o cabeçalho e é ignorada
        var isFirst = true
        reader.use { csvReader ->
            var line: Array<String>?
            while (csvReader.readNext().also { line = it } != null) {
                // The first row is always dropped, even if it holds data.
                if (isFirst) { isFirst = false; continue }
                line?.let {
                    // Rows with fewer than three columns are skipped and extra columns are
                    // ignored. Only outer spaces are trimmed, so "11 9876" keeps its inner space,
                    // unlike numbers from the address book.
                    if (it.size >= 3) {
                        contacts.add(Contact(
                            firstName = it.getOrNull(0)?.trim() ?: "",
                            lastName = it.getOrNull(1)?.trim() ?: "",
                            primaryPhone = it.getOrNull(2)?.trim() ?: ""
                        ))
                    }
                }
            }
        }
        // The returned list holds the Contacts as built, without any ids that insertAll assigns.
        contactDao.insertAll(contacts)
        return contacts
    }

    suspend fun importFromPhoneContacts(): List<Contact> {
        val phoneContacts = loadPhoneContacts()
        // Nothing is checked against contacts already stored, so running the import twice stores
        // each phone row twice.
        contactDao.insertAll(phoneContacts)
        return phoneContacts
    }
}
