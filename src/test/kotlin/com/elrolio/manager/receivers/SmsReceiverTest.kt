package com.elrolio.manager.receivers

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsType
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.SmsRuleRepository
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager

@RunWith(RobolectricTestRunner::class)
class SmsReceiverTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val authorized = "0341111111"

    // SMS-DELIVER PDU as the modem hands it over: no SMSC, sender, GSM 7-bit text
    private fun deliverPdu(from: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x00); out.write(0x04)
        out.write(from.length); out.write(0x81)
        (if (from.length % 2 == 1) from + "F" else from).chunked(2).forEach { out.write("${it[1]}${it[0]}".toInt(16)) }
        out.write(0x00); out.write(0x00)
        out.write(byteArrayOf(0x62, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00))
        out.write(text.length)
        var acc = 0; var bits = 0
        for (ch in text) {
            acc = acc or (ch.code shl bits); bits += 7
            while (bits >= 8) { out.write(acc and 0xFF); acc = acc ushr 8; bits -= 8 }
        }
        if (bits > 0) out.write(acc)
        return out.toByteArray()
    }

    private fun receive(from: String, text: String) {
        val intent = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(from, text)))
            .putExtra("format", "3gpp")
        context.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keywordFromAuthorizedNumberIsForwardedToTheGroupAndOtherSendersAreIgnored() = runBlocking {
        val db = ElroLioDatabase.getDatabase(context)
        withContext(Dispatchers.IO) { db.clearAllTables() }
        val a = db.contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0321000001"))
        val b = db.contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0321000002"))
        val groupId = db.groupDao.insertGroup(Group(name = "Equipe"))
        db.groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = a))
        db.groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = b))
        SmsRuleRepository(db.ussdDao).saveRuleWithActions(
            SmsRule(name = "Alerte", authorizedNumbers = "[\"034 11 111 11\"]", triggerType = TriggerType.KEYWORD, triggerPattern = "ALERTE"),
            listOf(SmsRuleAction(ruleId = 0, actionType = ActionType.FORWARD_ORIGINAL, targetGroupId = groupId))
        )
        // the phone's default SMS SIM, used by actions without a SIM of their own
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(7)
        val smsManager = SmsManager.getSmsManagerForSubscriptionId(7)
        shadowOf(smsManager).clearLastSentTextMessageParams()

        receive("0349999999", "ALERTE 1")
        receive(authorized, "ALERTE 42")

        val logs = SmsRepository(db.smsRuleDao, db.groupDao, db.contactDao)
        // the receiver works on its own coroutine
        for (i in 1..100) {
            if (logs.getRecentLogs(100).first().count { it.type == SmsType.SENT } == 2) break
            Thread.sleep(50)
        }
        Thread.sleep(300) // and the unauthorized one time to do anything it wrongly would
        val all = logs.getRecentLogs(100).first()
        val sentLogs = all.filter { it.type == SmsType.SENT }
        assertEquals(setOf("0321000001", "0321000002"), sentLogs.map { it.phoneNumber }.toSet())
        assertTrue(sentLogs.all { it.message == "ALERTE 42" && it.status == SmsStatus.SUCCESS })
        assertEquals(listOf(authorized), all.filter { it.type == SmsType.RECEIVED }.map { it.phoneNumber })
        assertEquals("ALERTE 42", shadowOf(smsManager).lastSentTextMessageParams.text)
    }

    @Test
    fun matchesRuleChecksTheSenderThenTheTriggerType() {
        val receiver = SmsReceiver()
        fun rule(type: TriggerType, pattern: String) =
            SmsRule(name = "r", authorizedNumbers = "[\"+261 34 11 111 11\"]", triggerType = type, triggerPattern = pattern)
        val sender = "+261341111111"

        assertTrue(receiver.matchesRule(rule(TriggerType.EXACT_MATCH, "Solde"), sender, " solde "))
        assertFalse(receiver.matchesRule(rule(TriggerType.EXACT_MATCH, "Solde"), sender, "solde 5"))
        assertTrue(receiver.matchesRule(rule(TriggerType.KEYWORD, "CODE"), sender, "mon CODE 12"))
        assertFalse(receiver.matchesRule(rule(TriggerType.KEYWORD, "CODE"), sender, "mon code 12"))
        assertTrue(receiver.matchesRule(rule(TriggerType.REGEX, "montant:\\s*\\d+"), sender, "Montant: 5000 Ar"))
        assertFalse(receiver.matchesRule(rule(TriggerType.REGEX, "montant:\\s*\\d+"), sender, "montant: --"))
        assertFalse(receiver.matchesRule(rule(TriggerType.KEYWORD, "CODE"), "0349999999", "CODE"))
        assertFalse(receiver.matchesRule(rule(TriggerType.REGEX, "(["), sender, "(["))
    }
}
