/*
 * Tests SMS schedules. The UI test creates a one-time and a daily schedule, runs them through
 * WorkManager's test driver, toggles one and deletes the other. Other tests call the worker's
 * executeSchedule per schedule type, and check firstRunTime's choice of the first run. The test
 * WorkManager must be initialised before the app starts, so that saving a schedule enqueues into
 * it. groupOfTwo seeds the "Clients" group, createSchedule fills the form and waits until the row
 * is stored, and schedules() reads the stored list, which the assertions compare against.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import android.telephony.SmsManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.elrolio.manager.TestApp
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ExecutionStatus
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.openTab
import com.elrolio.manager.until
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import com.elrolio.manager.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.SmsSender
import unnamed.firstRunTime

/** The Planifications jobs from the app's start, and the rules that set a schedule's next run. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class SchedulesJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private var scenario: ActivityScenario<Activity>? = null
    @After fun close() { scenario?.close() }

    /**
     * A getter that builds a fresh repository on each read, over whatever TestApp.db holds at that
     * moment.
     */
    private val repository get() = TestApp.db.let { SmsRepository(it.smsRuleDao, it.groupDao, it.contactDao) }
    /**
     * One snapshot of all schedules: the first emission of the flow.
     */
    private fun schedules() = TestApp.io { repository.getAllSchedules().first() }

    // A group "Clients" of two contacts
    private suspend fun groupOfTwo(): Long {
        // Uses TestApp.db directly instead of a receiver, so it works both inside TestApp.start's
        // lambda and inside TestApp.io.
        val groupId = TestApp.db.groupDao.insertGroup(Group(name = "Clients"))
        for ((first, phone) in listOf("Hery" to "0321000001", "Soa" to "0321000002")) {
            val id = TestApp.db.contactDao.insert(Contact(firstName = first, lastName = "R", primaryPhone = phone))
            TestApp.db.groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = id))
        }
        return groupId
    }

    /**
     * A null type keeps the form's default, and sim defaults to the "Auto" chip.
     */
    private fun createSchedule(name: String, type: String?, message: String, sim: String = "Auto") {
        rule.onAllNodesWithContentDescription("Nouvelle planification")[0].performClick()
        // The dialog title shares the button's description text, so this waits for the form to
        // open.
        rule.waitForText("Nouvelle planification")
        rule.onNode(hasSetTextAction() and hasText("Nom")).performTextInput(name)
        rule.onNodeWithText("Groupe").performClick()
        rule.onNodeWithText("Clients").performClick()
        // Opens the type dropdown and picks the named entry.
        if (type != null) {
            rule.onNodeWithText("Type").performClick()
            rule.onNodeWithText(type).performClick()
        }
        rule.onNode(hasSetTextAction() and hasText("Votre message")).performTextInput(message)
        // the form scrolls to its SIM chips on a small screen
        rule.onNodeWithText(sim).performScrollTo().performClick()
        rule.onNodeWithText("Enregistrer").performClick()
        // Waits for the stored row rather than for the UI, since later steps read the table.
        rule.until { schedules().any { it.name == name } }
    }

    @Test fun planForAGroupToggleRunDueAndDelete() {
        val context = TestApp.context
        // Set up before the app starts, so that work enqueued on save runs inline on the
        // synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The SmsManager of the default SMS subscription, which the "Auto" SIM uses. Its shadow
        // keeps the last send.
        val smsManager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId())
        scenario = TestApp.start { groupOfTwo() }
        rule.openTab("Plus")
        rule.onNodeWithText("Planifications").performClick()
        rule.waitForText("Aucune planification")

        // Saving enqueues the periodic check, whose first run comes at once: the one-time schedule is due
        createSchedule("Promo", null, "Bonjour {prenom}")
        // This is the only schedule so far, so single() holds.
        val once = schedules().single()
        // The periodic check has run once lastExecutedAt is set.
        rule.until { TestApp.io { repository.getScheduleById(once.id)!!.lastExecutedAt != null } }
        val run = TestApp.io { repository.getScheduleExecutions(once.id).first().single() }
        assertEquals(ExecutionStatus.SUCCESS, run.status)
        // Both group members were sent the message and none failed.
        assertEquals(2 to 0, run.sentCount to run.failedCount)
        val sent = shadowOf(smsManager).lastSentTextMessageParams
        // The placeholder is replaced with each contact's first name. Which of the two went last
        // is not fixed.
        assertTrue(sent.destinationAddress to sent.text in setOf("0321000001" to "Bonjour Hery", "0321000002" to "Bonjour Soa"))
        // A one-time schedule has no next run after it executes.
        assertNull(TestApp.io { repository.getScheduleById(once.id)!!.nextExecutionAt })

        createSchedule("Rappel", "Quotidien", "Rappel", "SIM 2")
        val daily = schedules().single { it.name == "Rappel" }
        // The "SIM 2" chip is stored as simSlot 1.
        assertEquals(ScheduleType.DAILY to 1, daily.scheduleType to daily.simSlot)
        assertTrue(daily.nextExecutionAt!! > System.currentTimeMillis())
        // Off and back on with the card's switch (the list is newest first, once it shows both)
        rule.until { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
        // Index 0 is Rappel, since the newest card comes first.
        rule.onAllNodes(isToggleable())[0].performClick()
        // the card flips from the list it shows: wait for the switch, not only the table
        rule.until { !schedules().single { it.name == "Rappel" }.isActive &&
            rule.onAllNodes(isToggleable())[0].fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        // Switches Rappel back on once the card shows it off.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.until { schedules().single { it.name == "Rappel" }.isActive }

        // A day on, the recurring one is due: the next period's run sends it and moves its next run forward
        val dueAt = System.currentTimeMillis() - 1_000
        // Moves the next run one second into the past, so the next check finds the schedule due.
        TestApp.io { repository.updateSchedule(repository.getScheduleById(daily.id)!!.copy(nextExecutionAt = dueAt)) }
        // Both saves left exactly one piece of unique work under this name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sms_scheduler").get().single()
        // The test driver treats the period as elapsed, which runs the worker again now.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setPeriodDelayMet(work.id)
        rule.until { TestApp.io { repository.getScheduleById(daily.id)!!.lastExecutedAt != null } }
        // Rappel has no placeholder, so its text is sent unchanged.
        assertEquals("Rappel", shadowOf(smsManager).lastSentTextMessageParams.text)
        // The next run moved forward by about a day: more than 23 hours past dueAt.
        assertTrue(TestApp.io { repository.getScheduleById(daily.id)!!.nextExecutionAt!! } > dueAt + TimeUnit.HOURS.toMillis(23))

        // Delete the finished one-time schedule through its card menu
        rule.onAllNodesWithContentDescription("Options")[1].performClick()
        // Chooses "Supprimer" in the card menu, then waits for the confirmation dialog whose
        // button has the same label.
        rule.onNodeWithText("Supprimer").performClick()
        rule.waitForText("Supprimer la planification")
        rule.onNodeWithText("Supprimer").performClick()
        // Only the daily schedule remains.
        rule.until { schedules().map { it.name } == listOf("Rappel") }
    }

    /**
     * runBlocking lets the suspending repository and worker calls run directly in the test body.
     */
    @Test fun nextRunFollowsTheScheduleType() = runBlocking {
        TestApp.io { clearAllTables() }
        val groupId = TestApp.io { groupOfTwo() }
        // Built only so executeSchedule can be called directly; its own work is not run.
        val worker = TestListenableWorkerBuilder<SmsSchedulerWorker>(TestApp.context).build()
        val sender = SmsSender(TestApp.context, repository, null)
        val day = TimeUnit.DAYS.toMillis(1)
        // Expected gap to the next run for each type. Monthly counts as 30 days, and one-time and
        // event-based get no next run.
        val expected = mapOf(ScheduleType.DAILY to day, ScheduleType.WEEKLY to 7 * day, ScheduleType.MONTHLY to 30 * day, ScheduleType.ONE_TIME to null, ScheduleType.EVENT_BASED to null)
        for ((type, interval) in expected) {
            // A next run of 1 ms makes every schedule long overdue.
            val id = repository.saveSchedule(SmsSchedule(name = type.name, groupId = groupId, message = "x", scheduleType = type, nextExecutionAt = 1L))
            // Taken before execution, so the next run can be checked inside a 5-second window: for
            // daily, between before + 1 day and before + 1 day + 5 s.
            val before = System.currentTimeMillis()
            worker.executeSchedule(repository.getScheduleById(id)!!, repository, sender)
            val saved = repository.getScheduleById(id)!!
            assertTrue(saved.lastExecutedAt!! >= before)
            if (interval == null) assertNull(saved.nextExecutionAt)
            else assertTrue(saved.nextExecutionAt!! - before in interval until interval + 5_000)
        }

        // A schedule without recipients fails and keeps its next run
        val emptyId = repository.saveSchedule(SmsSchedule(name = "Vide", message = "x", scheduleType = ScheduleType.DAILY, nextExecutionAt = 1L))
        // Created without a group, so it has no recipients.
        worker.executeSchedule(repository.getScheduleById(emptyId)!!, repository, sender)
        val failed = repository.getScheduleExecutions(emptyId).first().single()
        assertEquals(ExecutionStatus.FAILED, failed.status)
        assertEquals("No contacts found in group", failed.errorLog)
        // The failed run left nextExecutionAt at its old value of 1.
        assertEquals(1L, repository.getScheduleById(emptyId)!!.nextExecutionAt)
    }

    @Test fun firstRunIsTheChosenDateOrTheNextTimeOfDay() {
        // clear() zeroes the seconds and milliseconds, so the result can be compared exactly. The
        // month is passed to firstRunTime as the same zero-based value Calendar.set takes.
        val at = Calendar.getInstance().apply { clear(); set(2030, 4, 17, 8, 30) }
        assertEquals(at.timeInMillis, firstRunTime(ScheduleType.ONE_TIME, 17, 4, 2030, 8, 30))
        val now = Calendar.getInstance()
        val inAnHour = (now.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        // For a recurring type the date arguments are zeros. An hour ahead today is still to come,
        // so the run falls 59 to 60 minutes away, with seconds dropped.
        val later = firstRunTime(ScheduleType.DAILY, 0, 0, 0, inAnHour.get(Calendar.HOUR_OF_DAY), inAnHour.get(Calendar.MINUTE))
        assertTrue(later - now.timeInMillis in TimeUnit.MINUTES.toMillis(59)..TimeUnit.MINUTES.toMillis(60))
        val anHourAgo = (now.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, -1) }
        // An hour ago has passed today, so the first run moves to that time tomorrow, 22 to 23
        // hours away.
        val tomorrow = firstRunTime(ScheduleType.WEEKLY, 0, 0, 0, anHourAgo.get(Calendar.HOUR_OF_DAY), anHourAgo.get(Calendar.MINUTE))
        assertTrue(tomorrow - now.timeInMillis in TimeUnit.HOURS.toMillis(22)..TimeUnit.HOURS.toMillis(23))
    }
}
