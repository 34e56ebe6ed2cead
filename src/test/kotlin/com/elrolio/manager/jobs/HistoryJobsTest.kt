/*
 * Checks the SMS history screen end to end. One test sends a group message through the app, then
 * searches, filters, resends and deletes in the history. The other seeds logs with set statuses
 * and timestamps, then checks search by message text, the status chip's clear and date-range
 * bounds. Both judge what is visible through shown, which skips editable nodes so a typed search
 * term never counts as a row. The first test also reads the stored logs through SmsRepository.
 * filter() drives the filter sheet: an optional status chip, an optional one-day range picked with
 * the date picker's Today, then Appliquer.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import android.telephony.SmsManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.activation.ActivationManager
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsType
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.openTab
import com.elrolio.manager.until
import com.elrolio.manager.waitForText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The SMS history from the app's start: after a send, list, search, filters, resend and deletes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class HistoryJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<Activity>
    @After fun close() = scenario.close()

    private val numbers = listOf("0331000001", "0331000002", "0331000003")
    /**
     * Fixed when the test instance is built, one day before that moment.
     */
    private val yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)

    /**
     * Asks for 100 recent logs, more than the five either test ever holds.
     */
    private fun logs() = TestApp.io { SmsRepository(smsRuleDao, groupDao, contactDao).getRecentLogs(100).first() }
    /**
     * Editable nodes are left out, so a number typed into the search field never counts as shown.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
    /**
     * The three group numbers plus the seeded failed one, in that fixed order, so a result equal
     * to numbers means only the seeded row is hidden.
     */
    private fun shownNumbers() = (numbers + "0330000009").filter { shown(it) }

    private fun filter(status: String?, today: Boolean) {
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.waitForText("Filtres")
        if (status != null) rule.onNodeWithText(status).performClick()
        if (today) {
            rule.onNodeWithText("Choisir une plage de dates").performClick()
            // Tapping today twice makes it both start and end, a one-day range. The node is
            // matched by description or text as a substring.
            repeat(2) { rule.onNode(hasContentDescription("Today", substring = true) or hasText("Today", substring = true)).performClick() }
            rule.onNodeWithText("OK").performClick()
        }
        rule.onNodeWithText("Appliquer").performClick()
        // Lets the list settle after the filter is applied.
        rule.waitForIdle()
    }

    @Test fun sendToThreeThenSearchFilterResendAndDelete() {
        // Taken before the send so its shadow can report the last message sent.
        val smsManager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId())
        scenario = TestApp.start {
            ActivationManager(TestApp.context).resetActivation()   // an unactivated install with its two free sends
            val groupId = groupDao.insertGroup(Group(name = "Trio"))
            for ((i, phone) in numbers.withIndex()) {
                val id = contactDao.insert(Contact(firstName = "C$i", lastName = "R", primaryPhone = phone))
                groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = id))
            }
            // An earlier send that failed yesterday (seeded: a send can't be dated or made to fail)
            smsRuleDao.insert(SmsLog(phoneNumber = "0330000009", message = "Hier", type = SmsType.SENT, status = SmsStatus.FAILED, timestamp = yesterday))
        }
        // One send to the group's three numbers (one of the two sends an unactivated install has)
        rule.openTab("SMS")
        rule.onNodeWithText("Choisir un groupe").performClick()
        rule.onNodeWithText("Trio").performClick()
        // The 3 counts the group's members.
        rule.waitForText("Envoyer à 3 contact(s)")
        rule.onNode(hasSetTextAction() and hasText("Votre message")).performTextInput("Bonjour")
        // The snackbar over the button goes after its few seconds
        rule.mainClock.advanceTimeBy(10_000)
        rule.until { !shown("3 destinataire(s) ajouté(s)") }
        rule.onNodeWithText("Envoyer à 3 contact(s)").performClick()
        // Three new logs plus the seeded one make four.
        rule.until { logs().size == 4 }

        rule.openTab("Plus")
        rule.onNodeWithText("Historique").performClick()
        rule.until { shownNumbers().size == 4 }

        rule.onNode(hasSetTextAction() and hasText("Recherche...")).performTextInput("0331000002")
        rule.until { shownNumbers() == listOf("0331000002") }
        // The search field is the only editable node left on screen.
        rule.onNode(hasSetTextAction()).performTextClearance()

        // The SUCCESS chip hides the failed seeded row. Choosing it again turns it off and brings
        // all four back.
        filter("SUCCESS", today = false)
        rule.until { shownNumbers() == numbers }
        filter("SUCCESS", today = false)
        rule.until { shownNumbers().size == 4 }
        // A today-only range drops yesterday's log.
        filter(null, today = true)
        rule.until { shownNumbers() == numbers }
        rule.onNodeWithContentDescription("Filter").performClick()
        // Clears every filter.
        rule.onNodeWithText("Effacer").performClick()
        rule.until { shownNumbers().size == 4 }

        // Resend yesterday's failed text
        rule.onNodeWithText("0330000009").performClick()
        rule.onNodeWithText("Renvoyer").performClick()
        rule.waitForText("Renvoyer le SMS")
        rule.onNode(hasText("Renvoyer") and hasAnyAncestor(isDialog())).performClick()
        // The resend adds a fifth log rather than changing the failed one.
        rule.until { logs().size == 5 }
        val sent = shadowOf(smsManager).lastSentTextMessageParams
        assertEquals("0330000009" to "Hier", sent.destinationAddress to sent.text)
        // The repository returns the new success before the old failure for the same number.
        assertEquals(listOf(SmsStatus.SUCCESS, SmsStatus.FAILED), logs().filter { it.phoneNumber == "0330000009" }.map { it.status })

        // Delete one, then the rest at once
        rule.onNodeWithText("0331000001").performClick()
        rule.onNodeWithText("Supprimer").performClick()
        rule.waitForText("Supprimer ce log ?")
        rule.onNode(hasText("Supprimer") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Four remain, and the deleted number is gone from the screen.
        rule.until { logs().size == 4 && !shown("0331000001") }
        rule.onNodeWithContentDescription("Sel.").performClick()
        rule.onNodeWithText("Tout sélect.").performClick()
        rule.onNodeWithContentDescription("Supprimer").performClick()
        // The 4 counts the selected logs.
        rule.onNodeWithText("Supprimer (4)").performClick()
        rule.until { logs().isEmpty() && shown("Aucun SMS") }
    }

    // Search reads the text too; a status chip's close clears every filter; a range keeps whole days, ends included
    @Test fun filtersMatchMessageStatusAndDayBounds() {
        val day = TimeUnit.DAYS.toMillis(1)
        // Rows and range stay in the month the date picker opens on, even on the 1st or 2nd
        val now = System.currentTimeMillis() + maxOf(0, 3 - Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) * day
        val phones = listOf("0341", "0342", "0343", "0344", "0345")
        scenario = TestApp.start {
            for ((i, status) in listOf(SmsStatus.SUCCESS, SmsStatus.PENDING, SmsStatus.FAILED, SmsStatus.DELIVERED, SmsStatus.SUCCESS).withIndex())
                // Age in days is maxOf(0, i − 1). So 0341 and 0342 are at now, 0343 one day back,
                // 0344 two days back and 0345 three days back.
                smsRuleDao.insert(SmsLog(phoneNumber = phones[i], message = "Texte $i", type = SmsType.SENT, status = status, timestamp = now - maxOf(0, i - 1) * day))
        }
        val shownPhones = { phones.filter { shown(it) } }
        rule.openTab("Plus")
        rule.onNodeWithText("Historique").performClick()
        rule.until { shownPhones() == phones }
        // "Texte 1" matches only the second message.
        rule.onNode(hasSetTextAction() and hasText("Recherche...")).performTextInput("Texte 1")
        rule.until { shownPhones() == listOf("0342") }
        rule.onNode(hasSetTextAction()).performTextClearance()

        filter("FAILED", today = false)
        rule.until { shownPhones() == listOf("0343") }
        // The status chip's close icon clears every filter, not just the status.
        rule.onNodeWithContentDescription("clear").performClick()
        rule.until { shownPhones() == phones }

        // From two days ago to yesterday
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNodeWithText("Choisir une plage de dates").performClick()
        val fmt = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
        // Day cells are found by their full US-format date text. Tapping two days back then one
        // day back sets start then end, so 0344 and 0343 show, both ends included.
        for (back in listOf(2, 1)) rule.onNodeWithText(fmt.format(Date(now - back * day))).performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Appliquer").performClick()
        rule.until { shownPhones() == listOf("0343", "0344") }

        // A start date alone: OK takes it, and the list runs from that day on
        rule.onNodeWithContentDescription("clear").performClick()
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNodeWithText("Choisir une plage de dates").performClick()
        rule.onNodeWithText(fmt.format(Date(now - day))).performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Appliquer").performClick()
        // With only a start one day back, the list holds that day and later: 0341 and 0342 at now
        // and 0343 one day back.
        rule.until { shownPhones() == listOf("0341", "0342", "0343") }
    }
}
