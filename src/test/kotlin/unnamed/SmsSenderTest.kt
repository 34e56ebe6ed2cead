/*
 * Checks, against a real Robolectric database, that SMS personalisation fills the name and phone
 * placeholders and a custom-field placeholder written as the definition id in braces. Only one of
 * the two contacts gets a value for that field, so a single template shows both outcomes.
 */
package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.repository.SmsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The send itself runs from the SMS tab in jobs/SmsJobsTest; here the custom-field placeholders. */
@RunWith(RobolectricTestRunner::class)
class SmsSenderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun personalisesBuiltInsAndCustomFieldsLeavingUnsetOnesAsTheyAre() = runBlocking {
        val db = ElroLioDatabase.getDatabase(context)
        // Room refuses clearAllTables on the main thread, which the test runs on, hence the switch
        // to IO.
        withContext(Dispatchers.IO) { db.clearAllTables() }
        val fieldId = db.categoryDao.insertDefinition(CustomFieldDefinition(name = "Ville", fieldType = FieldType.TEXT))
        val hery = Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0321000001")
        val soa = Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0321000002")
        val heryId = db.contactDao.insert(hery)
        val soaId = db.contactDao.insert(soa)
        db.contactDao.insertCustomField(ContactCustomField(contactId = soaId, fieldId = fieldId, value = "Toamasina"))
        val repository = SmsRepository(db.smsRuleDao, db.groupDao, db.contactDao)
        // The string template expands only $fieldId, so with a definition id of 3 the placeholder
        // reads {3}.
        val message = "Bonjour {prenom} {nom} ({telephone}) {$fieldId}"

        // Hery has no value for the field, so {id} stays literal; copy supplies the generated id
        // that the custom-field row references.
        assertEquals("Bonjour Hery Rakoto (0321000001) {$fieldId}", repository.personalizeMessage(message, hery.copy(id = heryId)))
        assertEquals("Bonjour Soa Rabe (0321000002) Toamasina", repository.personalizeMessage(message, soa.copy(id = soaId)))
    }
}
