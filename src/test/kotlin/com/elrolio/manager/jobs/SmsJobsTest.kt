/*
 * Exercises the SMS tab end to end under Robolectric. Each test starts the app through TestApp
 * with two seeded contacts plus whatever its own seed block adds, then drives the Compose UI
 * through the small helpers below. It then checks two things: what the shadow SmsManager of each
 * subscription last received, and what the SMS log table holds. The scenario field is set only by
 * startOnSmsTab and closed after every test, so each test must reach startOnSmsTab. The quota test
 * also builds a QuotaViewModel from the app's factory and compares its prediction text with the
 * outcome of real sends.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.until
import com.elrolio.manager.activation.ActivationManager
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.QuotaResetPeriod
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.ui.viewmodels.QuotaViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import com.elrolio.manager.openTab
import com.elrolio.manager.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class SmsJobsTest {
    /**
     * An empty compose rule launches no activity of its own; the activity comes from
     * TestApp.start, and the rule only finds and drives its composed UI.
     */
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * lateinit: close throws UninitializedPropertyAccessException if a test ends before
     * startOnSmsTab has assigned it.
     */
    private lateinit var scenario: ActivityScenario<Activity>
    @After fun close() = scenario.close()

    // An unactivated install with its two free sends; two SIMs: slot 0 is subscription 11, slot 1 is 22.
    @Before fun freshInstallWithTwoSims() {
        // runBlocking because resetActivation is a suspend call; the group test's countdown of
        // remaining messages starts from this reset state.
        runBlocking { ActivationManager(TestApp.context).resetActivation() }
        // The shadow SubscriptionManager reports these two subscriptions as active. Ids differ
        // from slot indexes, so an assertion can tell which subscription a send went through.
        shadowOf(TestApp.context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(22).setSimSlotIndex(1).buildSubscriptionInfo()
        )
        // Clearing the last-sent record of both per-subscription managers means a null record
        // later proves nothing was sent on that subscription during this test.
        listOf(11, 22).forEach { shadowOf(SmsManager.getSmsManagerForSubscriptionId(it)).clearLastSentTextMessageParams() }
    }

    /**
     * seed runs as an extension on the database inside TestApp.start, after the two contacts are
     * inserted, so a seed can read them back (the group test puts every stored contact into a
     * group).
     */
    private fun startOnSmsTab(seed: suspend ElroLioDatabase.() -> Unit) {
        scenario = TestApp.start {
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341234567"))
            contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0329876543"))
            seed()
        }
        rule.openTab("SMS")
    }

    /**
     * Waiting for the second contact guarantees the picker list has loaded before clicking.
     * Waiting for the "2 contact(s)" label confirms the selection reached the SMS screen before
     * the caller types.
     */
    private fun pickBothContacts() {
        rule.onNodeWithText("Choisir des contacts").performClick()
        rule.waitForText("Soa Rabe")
        rule.onNodeWithText("Hery Rakoto").performClick()
        rule.onNodeWithText("Soa Rabe").performClick()
        rule.onNodeWithText("Ajouter").performClick()
        rule.waitForText("Envoyer à 2 contact(s)")
    }

    /**
     * onNode requires exactly one match, so this finds the message field only while it is the
     * tab's single node with a set-text action.
     */
    private fun messageField() = rule.onNode(hasSetTextAction())

    /**
     * Substring match so the same helper clicks the send button whatever recipient count its label
     * shows.
     */
    private fun send() = rule.onNodeWithText("Envoyer à", substring = true).performClick()

    /**
     * Reads the latest ten log rows once via first(); callers call it again after each action
     * instead of keeping an old list.
     */
    private fun logs() = TestApp.io { SmsRepository(smsRuleDao, groupDao, contactDao).getRecentLogs(10).first() }

    /**
     * "{prenom}" is replaced per recipient by the first name. The "SIM 2" choice sends through
     * subscription 22, and the log records slot 1 for both messages.
     */
    @Test fun sendPersonalisedTextToTwoContactsOnSim2() {
        startOnSmsTab {}
        pickBothContacts()
        messageField().performTextInput("Bonjour {prenom}")
        rule.onNodeWithText("SIM 2").performClick()
        send()
        rule.waitForText("2 SMS envoyé(s) avec succès")

        // The shadow keeps only the last message, so this holds the second contact's text; the log
        // check covers both.
        val sim2 = shadowOf(SmsManager.getSmsManagerForSubscriptionId(22)).lastSentTextMessageParams
        assertEquals("Bonjour Soa", sim2.text)
        assertEquals("0329876543", sim2.destinationAddress)
        assertNull(shadowOf(SmsManager.getSmsManagerForSubscriptionId(11)).lastSentTextMessageParams)
        // Compared as a set because only the content of the two rows is asserted, not their order.
        assertEquals(setOf("0341234567" to "Bonjour Hery", "0329876543" to "Bonjour Soa"), logs().map { it.phoneNumber to it.message }.toSet())
        assertEquals(listOf(1, 1), logs().map { it.simSlot })
    }

    /**
     * The demo allowance covers two batches, so rounds 0 and 1 succeed and round 2 is refused.
     */
    @Test fun sendToAGroupThenTheThirdSendIsRefused() {
        startOnSmsTab {
            val groupId = groupDao.insertGroup(Group(name = "Clients"))
            contactDao.getAllContactsList().forEach { groupDao.insertContactIntoGroup(GroupContact(groupId, it.id)) }
        }
        repeat(3) {
            rule.onNodeWithText("Choisir un groupe").performClick()
            rule.onNodeWithText("Clients").performClick()
            rule.waitForText("2 destinataire(s) ajouté(s)")
            // the snackbar lies over the send button until it times out
            rule.mainClock.advanceTimeBy(5_000)
            // The snackbar node must be gone, not just timed out on the clock, before the send
            // button can be clicked.
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("ajouté(s)", substring = true)).fetchSemanticsNodes().isEmpty() }
            messageField().performTextInput("Salut {prenom}")
            send()
            // the count of free sends is written once the batch has gone
            if (it < 2) rule.until { runBlocking { ActivationManager(TestApp.context).getRemainingMessages() } == 1 - it }
        }
        rule.waitForText("Erreur: Mode Démo : Limite d'envoi atteinte", substring = true)
        // 2 recipients × 2 successful rounds = 4 rows; the refused third batch adds none.
        assertEquals(4, logs().size)
    }

    /**
     * Two separate refusals: with no recipient the button is disabled, and a whitespace-only
     * message is rejected at send time without writing a log row.
     */
    @Test fun noRecipientOrABlankMessageIsRefused() {
        startOnSmsTab {}
        messageField().performTextInput("Bonjour")
        rule.onNodeWithText("Envoyer à 0 contact(s)").assertIsNotEnabled()
        pickBothContacts()
        messageField().performTextReplacement("   ")
        send()
        rule.waitForText("Erreur: Message vide")
        assertEquals(0, logs().size)
    }

    @Test fun saveATemplateAndPickItFromTheModelesMenu() {
        startOnSmsTab {}
        messageField().performTextInput("Promo ")
        rule.onNodeWithText("Modèles").performClick()
        // The built-in "Prénom {prenom}" entry appends the placeholder to the typed "Promo ",
        // giving the text that is then saved.
        rule.onNodeWithText("Prénom {prenom}").performClick()
        rule.onNodeWithText("Modèles").performClick()
        rule.onNodeWithText("Enregistrer comme modèle").performClick()
        rule.waitForText("Modèle enregistré")
        // Exactly one stored template, so the built-in menu entries are not rows in the template
        // table.
        assertEquals(listOf("Promo {prenom}"), TestApp.io { SmsRepository(smsRuleDao, groupDao, contactDao).getAllTemplates().first().map { it.content } })

        messageField().performTextReplacement("")
        rule.onNodeWithText("Modèles").performClick()
        // The saved template reaches the menu asynchronously, so the test waits for it before
        // clicking.
        rule.waitForText("Promo {prenom}")
        rule.onNodeWithText("Promo {prenom}").performClick()
        rule.onNode(hasSetTextAction() and hasText("Promo {prenom}")).assertExists()
    }

    // SIM 1 is slot 0, as the SMS tab hands it on.
    @Test fun aSendOnSim1CountsAgainstItsQuotaAndThePredictionForTwoMoreRunsShort() {
        val quotas = QuotaRepository(TestApp.db.customFieldDao)
        var quotaId = 0L
        startOnSmsTab {
            // The id of this slot-0 recharge code becomes the quota's rechargeUssdId, which is
            // what lets the prediction mention an automatic recharge.
            val recharge = UssdRepository(smsLogDao).saveConfig(UssdConfig(name = "Recharge SMS", ussdCode = "*130*1#", simSlot = 0))
            // quotaId is assigned inside the seed lambda, hence the captured var declared before
            // it.
            quotaId = quotas.saveQuota(SmsQuota(name = "Forfait SMS", simSlot = 0, quotaLimit = 3, resetPeriod = QuotaResetPeriod.MONTHLY, rechargeUssdId = recharge))
        }
        // Built from the app's own factory, so the view model reads the same database the SMS tab
        // writes to.
        val viewModel = getViewModelFactory(TestApp.context).create(QuotaViewModel::class.java)
        // predictQuota fills uiState asynchronously, so each call polls until the expected text
        // appears.
        fun predicts(count: Int, message: String) {
            viewModel.predictQuota(0, count)
            rule.until { viewModel.uiState.value.quotaPrediction == message }
        }
        // nothing sent yet in this period: the whole quota is there
        predicts(2, "Quota suffisant: 3 SMS disponibles dans 'Forfait SMS'")
        pickBothContacts()
        messageField().performTextInput("Bonjour {prenom}")
        send()
        rule.waitForText("2 SMS envoyé(s) avec succès")
        val usage = TestApp.io { quotas.getCurrentUsageForQuota(quotaId)!! }
        // Limit 3 minus 2 sent gives 2 used and 1 remaining.
        assertEquals(listOf(2, 1), listOf(usage.smsUsed, usage.smsRemaining))
        // Both sends are tied to this period's usage row.
        assertEquals(2, TestApp.io { quotas.getQuotaSmsCount(usage.id) })

        // 2 asked against 1 left is insufficient; with autoRecharge still on and a recharge code
        // linked, the text announces a recharge.
        predicts(2, "Quota insuffisant (1/2). Recharge automatique sera déclenchée.")
        predicts(1, "Quota suffisant: 1 SMS disponibles dans 'Forfait SMS'")
        // Turning autoRecharge off on the stored quota switches the same shortfall to the warning
        // form.
        TestApp.io { quotas.updateQuota(quotas.getQuotaById(quotaId)!!.copy(autoRecharge = false)) }
        predicts(2, "⚠️ Quota insuffisant: 1/2 SMS disponibles dans 'Forfait SMS'")

        // the next send runs short: its snackbar carries the warning, with one sign
        rule.mainClock.advanceTimeBy(5_000)
        // The earlier success snackbar must leave the tree, or the later waitForText could match
        // the old one.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("envoyé(s)", substring = true)).fetchSemanticsNodes().isEmpty() }
        pickBothContacts()
        messageField().performTextInput("Bonjour")
        send()
        // The batch still sends both messages even though only 1 of 2 is covered; the shortfall
        // shows only as a second line in the snackbar.
        rule.waitForText("2 SMS envoyé(s) avec succès\n⚠️ Quota insuffisant: 1/2 SMS disponibles dans 'Forfait SMS'")
    }
}
