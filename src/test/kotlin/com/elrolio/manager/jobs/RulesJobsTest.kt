/*
 * Tests SMS rules three ways: through the rules dialog with its stored rows checked, through a
 * crafted SMS broadcast whose forwarding is checked in the SmsManager shadow and the logs, and by
 * calling SmsReceiver.matchesRule directly. createRule fills the dialog's first step, moves on
 * with "Suivant", runs the given lambda (usually addAction calls) on the actions step, saves, and
 * waits for the dialog to close. Both database-backed tests use the group "Equipe" from seedGroup
 * and the sender number in authorized. scenario is nullable because two tests never start an
 * activity.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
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
import com.elrolio.manager.openTab
import com.elrolio.manager.until
import com.elrolio.manager.receivers.SmsReceiver
import com.elrolio.manager.waitForText
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSubscriptionManager

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class RulesJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Stays null in tests that never launch the app, so close skips it.
     */
    private var scenario: ActivityScenario<Activity>? = null
    @After fun close() { scenario?.close() }

    /**
     * The one sender the rules accept, in national form with its leading 0.
     */
    private val authorized = "0341111111"

    // Two contacts in the group "Equipe"; returns the group's id
    private suspend fun ElroLioDatabase.seedGroup(): Long {
        // Both members' numbers differ from authorized, so when the sender also joins the group
        // these two stay the only recipients.
        val a = contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0321000001"))
        val b = contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0321000002"))
        // insertGroup returns the new row's id, which the join rows and the caller both need.
        val groupId = groupDao.insertGroup(Group(name = "Equipe"))
        groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = a))
        groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = b))
        return groupId
    }

    // The view model writes on the main thread between its database calls: keep its looper running
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * Step 1 of the dialog is taller than the 800 dp screen, so its scrollable container inside
     * the dialog is scrolled until the wanted text is composed.
     */
    private fun scrollStep1To(text: String) =
        rule.onNode(hasScrollToNodeAction() and hasAnyAncestor(isDialog())).performScrollToNode(hasText(text))

    // The action dialog: type chip, the group "Equipe", optional message
    private fun addAction(count: Int, type: String?, message: String? = null) {
        rule.onNodeWithText("Ajouter une action").performClick()
        // A null type keeps the dialog's default action, which the first test finds stored as
        // FORWARD_ORIGINAL.
        type?.let { rule.onNodeWithText(it).performClick() }
        // Only the custom-message action has this field, so a message is passed only together with
        // that type.
        message?.let { field("Message Personnalisé").performTextInput(it) }
        rule.onNodeWithText("Groupe cible").performClick()
        rule.onNodeWithText("Equipe").performClick()
        // The button must be enabled once a group is chosen. If it is disabled, the assertion
        // fails instead of the click doing nothing.
        rule.onNodeWithText("Ajouter").assertIsEnabled().performClick()
        // count is the total after this add (1, then 2), since the header shows how many actions
        // the rule holds.
        rule.waitForText("Actions ($count)")
    }

    private fun createRule(name: String, trigger: String?, pattern: String, actions: () -> Unit) {
        // Several nodes can carry this description, and the first is used.
        rule.onAllNodesWithContentDescription("Ajouter une règle").onFirst().performClick()
        field("Nom de la règle").performTextInput(name)
        // The field that takes the authorized numbers, one per line.
        field("Un numéro par ligne").performTextInput(authorized)
        // A null trigger keeps the default type, which the test finds stored as KEYWORD. Otherwise
        // the trigger chip is scrolled into view and chosen.
        trigger?.let { scrollStep1To(it); rule.onNodeWithText(it).performClick() }
        // The pattern field sits below the trigger chips, so it is scrolled to first.
        scrollStep1To("Motif")
        field("Motif").performTextInput(pattern)
        // Moves to the actions step, where the actions lambda runs.
        rule.onNodeWithText("Suivant").performClick()
        actions()
        rule.onNodeWithText("Enregistrer").performClick()
        // The card shows at the rule's insert; the dialog closes after its actions, and would close the next one
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Nouvelle règle SMS").fetchSemanticsNodes().isEmpty() }
        // The card with the rule's name shows the save reached the list.
        rule.waitForText(name)
    }

    @Test
    fun createKeywordAndRegexRulesTestToggleAndDeleteOne() {
        var groupId = 0L
        // seedGroup is an extension on the database, so it runs as the receiver of TestApp.start's
        // lambda. The group's id is captured here for later checks.
        scenario = TestApp.start { groupId = seedGroup() }
        rule.openTab("Plus")
        rule.onNodeWithText("Règles").performClick()

        // Keyword rule with one default action.
        createRule("Alerte", null, "ALERTE") { addAction(1, null) }
        // Regex rule with a custom message first, then a forward. Its pattern goes through
        // unchanged, backslashes included.
        createRule("Montant", "Expression régulière", "montant:\\s*\\d+") {
            addAction(1, "Envoyer Message Personnalisé", "Paiement reçu")
            addAction(2, null)
        }
        // The rule repository reads through the database's ussdDao, used here as the code names
        // it.
        val repo = SmsRuleRepository(TestApp.db.ussdDao)
        // Destructuring relies on getAllRules listing Alerte before Montant, in the order they
        // were created.
        val (alerte, montant) = TestApp.io { repo.getAllRules().first() }
        // Pairing the two fields in lists lets one assertion check both and show both on failure.
        assertEquals(listOf(TriggerType.KEYWORD, "ALERTE"), listOf(alerte.triggerType, alerte.triggerPattern))
        // the number as typed and its +261 form, without the national 0
        assertEquals("[\"$authorized\",\"+261341111111\"]", alerte.authorizedNumbers)
        assertEquals(listOf(TriggerType.REGEX, "montant:\\s*\\d+"), listOf(montant.triggerType, montant.triggerPattern))
        // Alerte's single action forwards to the seeded group at order 0.
        assertEquals(listOf(Triple(ActionType.FORWARD_ORIGINAL, groupId, 0)),
            TestApp.io { repo.getActionsForRule(alerte.id) }.map { Triple(it.actionType, it.targetGroupId, it.order) })
        // the rule shows before its actions are written
        rule.until { TestApp.io { repo.getActionsForRule(montant.id).size } == 2 }
        // The actions keep the order they were added, 0 then 1. The forward has no custom message,
        // so its second field is null.
        assertEquals(listOf(Triple(ActionType.SEND_CUSTOM, "Paiement reçu", 0), Triple(ActionType.FORWARD_ORIGINAL, null, 1)),
            TestApp.io { repo.getActionsForRule(montant.id) }.map { Triple(it.actionType, it.customMessage, it.order) })

        // The card's test opens the rule with its values and actions
        rule.onAllNodesWithText("Modifier")[1].performClick()
        rule.waitForText("Modifier la règle")
        // hasText also matches an editable field's current text, so this finds the name field
        // holding "Montant".
        field("Montant").assertExists()
        rule.onNodeWithText("Suivant").performClick()
        // The actions step numbers its actions from 1, in stored order.
        rule.onNodeWithText("1. Envoyer Message Personnalisé").assertExists()
        rule.onNodeWithText("2. Transférer SMS Original").assertExists()
        rule.onNodeWithContentDescription("Fermer").performClick()
        // Waits for the edit dialog's title to disappear, so the next clicks reach the list.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Modifier la règle").fetchSemanticsNodes().isEmpty() }

        // The second switch belongs to Montant, and turning it off must reach the stored isActive
        // flag.
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.until { TestApp.io { !repo.getAllRules().first()[1].isActive } }
        // The card's delete icon is found by content description. The following text lookup then
        // matches only the confirmation button.
        rule.onAllNodesWithContentDescription("Supprimer")[1].performClick()
        rule.onNodeWithText("Supprimer").performClick()
        // Only Alerte is left once the delete is stored.
        rule.until { TestApp.io { repo.getAllRules().first().map { it.name } } == listOf("Alerte") }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Montant").fetchSemanticsNodes().isEmpty() }
        // Deleting the rule removed its actions too.
        assertEquals(emptyList<SmsRuleAction>(), TestApp.io { repo.getActionsForRule(montant.id) })
    }

    // SMS-DELIVER PDU as the modem hands it over: no SMSC, sender, GSM 7-bit text
    private fun deliverPdu(from: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x00); out.write(0x04)
        val digits = from.removePrefix("+")
        // The address length counts digits, not bytes. The type byte is chosen by whether the
        // number starts with +.
        out.write(digits.length); out.write(if (from.startsWith("+")) 0x91 else 0x81)
        (if (digits.length % 2 == 1) digits + "F" else digits).chunked(2).forEach { out.write("${it[1]}${it[0]}".toInt(16)) }
        out.write(0x00); out.write(0x00)
        out.write(byteArrayOf(0x62, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00))
        // The user data length is the number of 7-bit characters, not the number of bytes that
        // follow.
        out.write(text.length)
        // Each character's code is packed as 7 bits, low bits first. acc holds the bits not yet
        // written and bits counts them, so it stays below 8 after each loop.
        var acc = 0; var bits = 0
        for (ch in text) {
            acc = acc or (ch.code shl bits); bits += 7
            // Every full 8 bits go out as one byte. "ALERTE 1" has 8 characters, which is 56 bits,
            // and leaves exactly 7 bytes with nothing over.
            while (bits >= 8) { out.write(acc and 0xFF); acc = acc ushr 8; bits -= 8 }
        }
        // Leftover bits are written as a final byte. "ALERTE 40" has 9 characters, 63 bits: 7 full
        // bytes plus 7 leftover bits in one more byte.
        if (bits > 0) out.write(acc)
        return out.toByteArray()
    }

    private fun receive(from: String, text: String) {
        // The broadcast carries a single PDU in the "pdus" array, with its format set to 3gpp.
        TestApp.context.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(from, text))).putExtra("format", "3gpp"))
        // Idling the main looper delivers the broadcast to the registered receiver before receive
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keywordSmsFromAuthorizedNumberIsForwardedToTheOtherGroupMembersAndOtherSendersAreIgnored() {
        TestApp.io {
            // No activity is started in this test, so clearing the tables leaves only the rows
            // seeded below.
            clearAllTables()
            val groupId = seedGroup()
            // the sender is a member too, listed first
            groupDao.insertContactIntoGroup(GroupContact(groupId, contactDao.insert(Contact(firstName = "Andry", lastName = "Rasoa", primaryPhone = authorized))))
            // the numbers as the rule dialog stores a typed 034 11 111 11
            SmsRuleRepository(ussdDao).saveRuleWithActions(
                SmsRule(name = "Alerte", authorizedNumbers = "[\"034 11 111 11\",\"+261341111111\"]", triggerType = TriggerType.KEYWORD, triggerPattern = "ALERTE"),
                listOf(SmsRuleAction(ruleId = 0, actionType = ActionType.FORWARD_ORIGINAL, targetGroupId = groupId))
            )
        }
        // the phone's default SMS SIM, used by actions without a SIM of their own
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(7)
        // The SmsManager of subscription 7. Its shadow records the last text it sent.
        val smsManager = SmsManager.getSmsManagerForSubscriptionId(7)
        shadowOf(smsManager).clearLastSentTextMessageParams()
        // Reads the SMS logs through the rule, group and contact DAOs.
        val logs = SmsRepository(TestApp.db.smsRuleDao, TestApp.db.groupDao, TestApp.db.contactDao)
        // Takes up to 100 recent log rows and keeps only those of type SENT.
        fun sent() = TestApp.io { logs.getRecentLogs(100).first() }.filter { it.type == SmsType.SENT }

        // An unauthorized sender with a matching keyword must trigger nothing.
        receive("0349999999", "ALERTE 1")
        Thread.sleep(500) // the receiver works on its own coroutine
        // Neither the logs nor the SmsManager show a send after waiting.
        assertEquals(emptyList<Any>(), sent())
        assertEquals(null, shadowOf(smsManager).lastSentTextMessageParams)

        // the sender in the phone's +261 form, then as stored: the others get it, the sender doesn't
        for ((n, from) in listOf("+261341111111", authorized).withIndex()) {
            // The message differs per round ("ALERTE 40", then "ALERTE 41"), so each round's
            // forwards can be filtered apart.
            receive(from, "ALERTE 4$n")
            // Polls for up to 100 × 50 ms until the SENT log count reaches 2n+2: 2 after the first
            // round and 4 after the second. Only the two other members receive each message.
            for (i in 1..100) { if (sent().size == 2 * n + 2) break; Thread.sleep(50) }
            val forwarded = sent().filter { it.message == "ALERTE 4$n" }
            // Sorted, since the order in which recipients are sent to is not checked.
            assertEquals(listOf("0321000001", "0321000002"), forwarded.map { it.phoneNumber }.sorted())
            assertTrue(forwarded.all { it.status == SmsStatus.SUCCESS })
            // The shadow's last send is this round's text, so the forward went through the default
            // SIM.
            assertEquals("ALERTE 4$n", shadowOf(smsManager).lastSentTextMessageParams.text)
        }
    }

    @Test
    fun matchesRuleChecksTheSenderThenTheTriggerType() {
        val receiver = SmsReceiver()
        // The stored number carries spaces while the sender has none, yet the test expects a
        // match.
        fun rule(type: TriggerType, pattern: String) =
            SmsRule(name = "r", authorizedNumbers = "[\"+261 34 11 111 11\"]", triggerType = type, triggerPattern = pattern)
        val sender = "+261341111111"

        // Exact match ignores case and the spaces around the text, but extra words fail it.
        assertTrue(receiver.matchesRule(rule(TriggerType.EXACT_MATCH, "Solde"), sender, " solde "))
        assertFalse(receiver.matchesRule(rule(TriggerType.EXACT_MATCH, "Solde"), sender, "solde 5"))
        // A keyword matches anywhere in the text, and case counts: "code" does not match "CODE".
        assertTrue(receiver.matchesRule(rule(TriggerType.KEYWORD, "CODE"), sender, "mon CODE 12"))
        assertFalse(receiver.matchesRule(rule(TriggerType.KEYWORD, "CODE"), sender, "mon code 12"))
        // The regex is searched anywhere in the text and ignores case, so "Montant: 5000" matches.
        // "montant: --" has no digits and fails.
        assertTrue(receiver.matchesRule(rule(TriggerType.REGEX, "montant:\\s*\\d+"), sender, "Montant: 5000 Ar"))
        assertFalse(receiver.matchesRule(rule(TriggerType.REGEX, "montant:\\s*\\d+"), sender, "montant: --"))
        // A sender outside the authorized numbers fails even when the keyword is present.
        assertFalse(receiver.matchesRule(rule(TriggerType.KEYWORD, "CODE"), "0349999999", "CODE"))
        // An invalid pattern yields false instead of throwing.
        assertFalse(receiver.matchesRule(rule(TriggerType.REGEX, "(["), sender, "(["))
    }
}
