package unnamed

import android.content.Context
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.repository.SmsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SmsSenderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun sendsOnePersonalisedTextPerRecipientOnTheChosenSimAndLogsEach() = runBlocking {
        val db = ElroLioDatabase.getDatabase(context)
        withContext(Dispatchers.IO) { db.clearAllTables() }
        // two SIMs: slot 0 is subscription 11, slot 1 is subscription 22
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(22).setSimSlotIndex(1).buildSubscriptionInfo()
        )
        val sim1 = SmsManager.getSmsManagerForSubscriptionId(11)
        val sim2 = SmsManager.getSmsManagerForSubscriptionId(22)
        shadowOf(sim1).clearLastSentTextMessageParams()
        val fieldId = db.categoryDao.insertDefinition(CustomFieldDefinition(name = "Ville", fieldType = FieldType.TEXT))
        val hery = Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0321000001")
        val soa = Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0321000002")
        val heryId = db.contactDao.insert(hery)
        val soaId = db.contactDao.insert(soa)
        db.contactDao.insertCustomField(ContactCustomField(contactId = soaId, fieldId = fieldId, value = "Toamasina"))
        val repository = SmsRepository(db.smsRuleDao, db.groupDao, db.contactDao)

        val result = SmsSender(context, repository, null).sendMessages(
            listOf(hery.copy(id = heryId), soa.copy(id = soaId)), "Bonjour {prenom} {nom} ({telephone}) {$fieldId}", 1, true
        )

        assertTrue(result.success)
        assertEquals(2, result.sentCount)
        val last = shadowOf(sim2).lastSentTextMessageParams
        assertEquals("0321000002", last.destinationAddress)
        assertEquals("Bonjour Soa Rabe (0321000002) Toamasina", last.text)
        assertNull(shadowOf(sim1).lastSentTextMessageParams)
        val logs = repository.getRecentLogs(10).first()
        assertEquals(
            setOf("Bonjour Hery Rakoto (0321000001) {$fieldId}", "Bonjour Soa Rabe (0321000002) Toamasina"),
            logs.map { it.message }.toSet()
        )
        assertTrue(logs.all { it.simSlot == 1 && it.status == SmsStatus.SUCCESS })
    }
}
