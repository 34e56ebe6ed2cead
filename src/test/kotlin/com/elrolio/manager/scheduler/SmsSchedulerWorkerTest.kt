package com.elrolio.manager.scheduler

import android.content.Context
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ExecutionStatus
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.repository.SmsRepository
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowSubscriptionManager
import unnamed.SmsSender

@RunWith(RobolectricTestRunner::class)
class SmsSchedulerWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = ElroLioDatabase.getDatabase(context)
    private val repository = SmsRepository(db.smsRuleDao, db.groupDao, db.contactDao)

    // A cleared database with a group of two contacts; returns the group's id
    private suspend fun groupOfTwo(): Long {
        withContext(Dispatchers.IO) { db.clearAllTables() }
        val groupId = db.groupDao.insertGroup(Group(name = "Clients"))
        for ((first, phone) in listOf("Hery" to "0321000001", "Soa" to "0321000002")) {
            val id = db.contactDao.insert(Contact(firstName = first, lastName = "R", primaryPhone = phone))
            db.groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = id))
        }
        return groupId
    }

    @Test
    fun workManagerRunsDueSchedulesAndRecordsTheirExecutions() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(7)
        val smsManager = SmsManager.getSmsManagerForSubscriptionId(7)
        shadowOf(smsManager).clearLastSentTextMessageParams()
        val groupId = groupOfTwo()
        val due = System.currentTimeMillis() - 60_000
        val onceId = repository.saveSchedule(SmsSchedule(name = "Promo", groupId = groupId, message = "Bonjour {prenom}", scheduleType = ScheduleType.ONE_TIME, nextExecutionAt = due))
        val dailyId = repository.saveSchedule(SmsSchedule(name = "Rappel", groupId = groupId, message = "Rappel", scheduleType = ScheduleType.DAILY, nextExecutionAt = due))

        SmsSchedulerWorker.enqueue(context)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sms_scheduler").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setPeriodDelayMet(work.id)

        // the worker runs on its own dispatcher
        for (i in 1..100) {
            if (repository.getScheduleExecutions(dailyId).first().isNotEmpty()) break
            Thread.sleep(50)
        }
        val once = repository.getScheduleExecutions(onceId).first().single()
        assertEquals(ExecutionStatus.SUCCESS, once.status)
        assertEquals(2, once.sentCount)
        assertEquals(0, once.failedCount)
        val texts = setOf("0321000001" to "Bonjour Hery", "0321000002" to "Bonjour Soa", "0321000001" to "Rappel", "0321000002" to "Rappel")
        assertEquals(texts, repository.getRecentLogs(10).first().map { it.phoneNumber to it.message }.toSet())
        val last = shadowOf(smsManager).lastSentTextMessageParams
        assertTrue(last.destinationAddress to last.text in texts)
        assertNull(repository.getScheduleById(onceId)!!.nextExecutionAt)
        assertTrue(repository.getScheduleById(dailyId)!!.nextExecutionAt!! > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(23))
        assertTrue(repository.getSchedulesDueForExecution(System.currentTimeMillis()).isEmpty())
    }

    @Test
    fun nextRunFollowsTheScheduleTypeAndAScheduleWithoutContactsFails() = runBlocking {
        val groupId = groupOfTwo()
        val worker = TestListenableWorkerBuilder<SmsSchedulerWorker>(context).build()
        val sender = SmsSender(context, repository, null)
        val day = TimeUnit.DAYS.toMillis(1)
        val expected = mapOf(ScheduleType.DAILY to day, ScheduleType.WEEKLY to 7 * day, ScheduleType.MONTHLY to 30 * day, ScheduleType.ONE_TIME to null, ScheduleType.EVENT_BASED to null)
        for ((type, interval) in expected) {
            val id = repository.saveSchedule(SmsSchedule(name = type.name, groupId = groupId, message = "x", scheduleType = type, nextExecutionAt = 1L))
            val before = System.currentTimeMillis()
            worker.executeSchedule(repository.getScheduleById(id)!!, repository, sender)
            val saved = repository.getScheduleById(id)!!
            assertTrue(saved.lastExecutedAt!! >= before)
            if (interval == null) assertNull(saved.nextExecutionAt)
            else assertTrue(saved.nextExecutionAt!! - before in interval until interval + 5_000)
        }

        val emptyId = repository.saveSchedule(SmsSchedule(name = "Vide", message = "x", scheduleType = ScheduleType.DAILY, nextExecutionAt = 1L))
        worker.executeSchedule(repository.getScheduleById(emptyId)!!, repository, sender)
        val failed = repository.getScheduleExecutions(emptyId).first().single()
        assertEquals(ExecutionStatus.FAILED, failed.status)
        assertEquals("No contacts found in group", failed.errorLog)
        assertEquals(1L, repository.getScheduleById(emptyId)!!.nextExecutionAt)
    }
}
