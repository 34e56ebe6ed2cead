/*
 * Drives the USSD screen (reached under Plus) through Compose and the real accessibility service.
 * Running a code starts an ACTION_CALL activity, which the shadow application records and the test
 * pops to check the dialled URI. The test then plays the phone app's dialog by passing a
 * window-state event to the service the manifest declares. Outcomes are read back from the USSD
 * log and config tables through fresh repository reads. The service field holds whatever
 * declaredService built, so close can destroy it after the scenario.
 */
package com.elrolio.manager.jobs

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdStatus
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.openTab
import com.elrolio.manager.until
import com.elrolio.manager.waitForText
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The USSD screen (Plus → USSD): codes, a run answered by the dialer's dialog, the timeout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class UssdJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<Activity>
    /**
     * Null unless the test called declaredService; close destroys it after closing the scenario.
     */
    private var service: AccessibilityService? = null
    @After fun close() { scenario.close(); service?.onDestroy() }

    /**
     * Typed as Application so shadowOf yields the shadow that records started activities.
     */
    private val app = TestApp.context as Application
    private fun ussdLogs() = TestApp.io { UssdRepository(smsLogDao).getRecentLogs().first() }
    private fun configs() = TestApp.io { UssdRepository(smsLogDao).getAllConfigs().first() }

    /**
     * A seed config is saved in the TestApp.start block, before the UI comes up.
     */
    private fun openUssd(seed: UssdConfig? = null) {
        scenario = TestApp.start { seed?.let { UssdRepository(smsLogDao).saveConfig(it) } }
        rule.openTab("Plus")
        rule.onNodeWithText("USSD").performClick()
        rule.waitForText("Codes USSD")
        // A seeded code's card comes from the table a moment after the screen
        if (seed != null) rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Options").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * index counts the "Options" buttons in on-screen order, so 0 is the first card of the sorted
     * list.
     */
    private fun ComposeTestRule.menu(index: Int, item: String) {
        onAllNodesWithContentDescription("Options")[index].performClick()
        onNodeWithText(item).performClick()
    }

    /**
     * hasText matches the field's label; adding the set-text action keeps it from matching other
     * text with that label.
     */
    private fun ComposeTestRule.field(label: String) = onNode(hasSetTextAction() and hasText(label))

    /** The accessibility service the manifest declares, started as the system would once the user enables it. */
    private fun declaredService(): AccessibilityService {
        // single() fails unless the package declares exactly one service for the accessibility
        // interface.
        val info = app.packageManager.queryIntentServices(Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.packageName), 0).single().serviceInfo
        // Checks that the declared service requires the permission the system binds accessibility
        // services with.
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(info.name) as Class<AccessibilityService>).create().get().also { service = it }
    }

    /** Taps "Exécuter" on the first code and checks the call the app places. */
    private fun runFirstCode(dialled: String) {
        rule.menu(0, "Exécuter")
        // nextStartedActivity removes the intent it returns, so a later check only sees calls made
        // after this one.
        val call = shadowOf(app).nextStartedActivity
        // '#' must appear as %23 in the tel URI, so a code saved as "*124" is dialled as
        // "tel:*124%23".
        assertEquals(listOf(Intent.ACTION_CALL, "tel:$dialled"), listOf(call.action, call.dataString))
    }

    @Test fun addFromPresetAndByHandEditToggleDelete() {
        openUssd()
        // Picking a preset fills the form, so one save stores a complete code.
        rule.onNodeWithText("Solde Telma").performClick()
        rule.onNodeWithText("Enregistrer").performClick()
        rule.waitForText("*124#")
        rule.onNodeWithContentDescription("Ajouter").performClick()
        rule.field("Nom").performTextInput("Recharge")
        rule.field("Code USSD").performTextInput("*130*1")
        rule.onNodeWithText("Enregistrer").performClick()
        rule.waitForText("*130*1")
        // Sorted by name: Recharge, then Solde Telma.
        rule.menu(0, "Modifier")
        rule.field("Nom").performTextReplacement("Recharge Airtel")
        rule.onNodeWithText("Enregistrer").performClick()
        rule.waitForText("Recharge Airtel")
        rule.menu(1, "Désactiver")
        rule.waitForText("*124# · Inactif")
        rule.menu(0, "Supprimer")
        // This second "Supprimer" is the confirmation button.
        rule.onNodeWithText("Supprimer").performClick()
        // Deletion reaches the table asynchronously, so the test polls the row count.
        rule.waitUntil(5_000) { configs().size == 1 }
        val kept = configs().single()
        // The preset set the operator field, and the earlier deactivation persisted as isActive =
        // false.
        assertEquals(listOf("Solde Telma", "*124#", "telma", false), listOf(kept.name, kept.ussdCode, kept.operator, kept.isActive))
    }

    @Test fun runACodeAndReadTheAnswerFromTheDialerDialog() {
        // simSlot 1 is carried into the log row.
        openUssd(UssdConfig(name = "Solde Telma", ussdCode = "*124", simSlot = 1))
        val service = declaredService()
        runFirstCode("*124%23")
        // The phone app's USSD dialog, as the accessibility framework reports it.
        val answer = "Solde principal: 1500 Ar. Valable jusqu'au 30/06"
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = "com.android.phone"
            className = "android.app.AlertDialog"
            text.add(answer)
        })
        // Advances the main looper so the handling posted by the service runs before the UI check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        rule.waitForText("Réponse USSD")
        rule.onNodeWithText(answer).assertExists()
        val log = ussdLogs().single()
        // The stored code was "*124", yet the log holds "*124#": the run appends the terminator.
        assertEquals(listOf("*124#", 1, answer, UssdStatus.SUCCESS), listOf(log.ussdCode, log.simSlot, log.response, log.status))
        // With no parse pattern, balance and currency are still pulled out of "1500 Ar".
        assertEquals("{\"balance\":\"1500\",\"currency\":\"Ar\"}", log.parsedData)
    }

    @Test fun aRunWithNoAnswerEndsInTheTimeoutMessage() {
        openUssd(UssdConfig(name = "Solde Orange", ussdCode = "*111#"))
        val service = declaredService()
        runFirstCode("*111%23")
        // Advances the clock past the ten-second wait without sending any event, so the run ends
        // in the timeout path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        rule.waitForText("Timeout: Aucune réponse USSD reçue après 10 secondes.", substring = true)
        assertEquals(UssdStatus.TIMEOUT, ussdLogs().single().status)
    }

    // WorkManager starts with the app; a code set to run every hour runs on the periodic check, once per hour
    @Test fun anAutomaticCodeRunsOnThePeriodicCheckOncePerInterval() {
        openUssd()
        // The app has already initialized WorkManager on start; the next line installs the test
        // WorkManager for this context.
        assertTrue(WorkManager.isInitialized())
        // A synchronous executor runs enqueued work inline, and the test driver can later mark the
        // periodic delay as met.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val service = declaredService()
        val answer = "Solde principal: 1500 Ar. Bonus 200 SMS"
        // Waits for the worker's call, checks the dialled code, answers it, then waits until the
        // log count equals runs and lastExecutedAt has moved past after.
        fun answerTheCheck(runs: Int, after: Long) {
            rule.until { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals("tel:*124%23", shadowOf(app).nextStartedActivity.dataString)
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
                packageName = "com.android.phone"; className = "android.app.AlertDialog"; text.add(answer)
            })
            rule.until { ussdLogs().size == runs && (configs().single().lastExecutedAt ?: 0) > after }
        }

        // Saved with "Exécution automatique" every hour: saving enqueues the periodic check, whose first run comes at once
        rule.onNodeWithContentDescription("Ajouter").performClick()
        rule.field("Nom").performTextInput("Solde auto")
        rule.field("Code USSD").performTextInput("*124")
        // One capture group in the pattern adds a "group1" entry to parsedData next to balance and
        // currency.
        rule.field("Motif d'analyse (regex)").performTextInput("Bonus (\\d+) SMS")
        // The automatic-execution switch is the form's only toggleable node.
        rule.onNode(isToggleable()).performClick()
        rule.field("Intervalle (heures)").performTextInput("1")
        rule.onNodeWithText("Enregistrer").performClick()
        // after = 0, so any recorded execution time satisfies the check on the first run.
        answerTheCheck(1, 0)
        val config = configs().single()
        val log = ussdLogs().single()
        assertEquals(listOf(config.id, answer, UssdStatus.SUCCESS), listOf(log.ussdConfigId, log.response, log.status))
        assertEquals("{\"group1\":\"200\",\"balance\":\"1500\",\"currency\":\"Ar\"}", log.parsedData)

        // A check within the hour leaves it alone
        runBlocking { TestListenableWorkerBuilder<SmsSchedulerWorker>(app).build().doWork() }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        assertEquals(1, ussdLogs().size)

        // Once the hour has passed, the next check runs it again
        val hourAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
        // Moving lastExecutedAt back one hour makes the one-hour interval due again.
        TestApp.io { UssdRepository(smsLogDao).updateConfig(config.copy(lastExecutedAt = hourAgo)) }
        // The periodic check is unique work named "sms_scheduler"; single() fails if there is not
        // exactly one.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sms_scheduler").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        // Passing hourAgo requires the new lastExecutedAt to be later than the backdated one.
        answerTheCheck(2, hourAgo)
    }
}
