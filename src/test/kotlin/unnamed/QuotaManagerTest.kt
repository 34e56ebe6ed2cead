/*
 * Tests the USSD side of quota handling: the scheduler worker running a due schedule, and
 * autoRecharge restoring a used-up quota. The answered helper runs a block on another thread and
 * polls the shadow application for the ACTION_CALL it places. It answers that call by feeding an
 * accessibility event to a live UssdAccessibilityService, then waits for the block's result. The
 * service is created with the test instance and destroyed after each test.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.QuotaResetPeriod
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleType
import com.elrolio.manager.data.entity.UssdStatus
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.UssdRepository
import androidx.work.testing.TestListenableWorkerBuilder
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import com.elrolio.manager.services.UssdAccessibilityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class QuotaManagerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db = ElroLioDatabase.getDatabase(app)
    private val quotaRepository = QuotaRepository(db.customFieldDao)
    private val ussdRepository = UssdRepository(db.smsLogDao)
    private val quotaManager = QuotaManager(app, quotaRepository, ussdRepository)
    /**
     * Created here so the service is running when answered passes it the dialog event.
     */
    private val service = Robolectric.buildService(UssdAccessibilityService::class.java).create()

    @Before
    fun clearTables() = runBlocking { withContext(Dispatchers.IO) { db.clearAllTables() } }

    @After
    fun stopService() {
        service.destroy()
    }

    /** Runs [block] off the main thread and answers the call it places with the dialog [answer]. */
    private fun <T> answered(answer: String, block: suspend () -> T): T {
        // On the common pool, because the block waits for a USSD answer that only this thread can
        // deliver.
        val future = CompletableFuture.supplyAsync { runBlocking { block() } }
        val end = System.currentTimeMillis() + 5_000
        var call: Intent? = null
        // Polls every 20 ms for up to 5 s; if no call appears, call!! throws.
        while (call == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            call = shadowOf(app).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CALL, call!!.action)
        // The event carries only the phone app's package and the dialog text.
        service.get().onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = "com.android.phone"
            text.add(answer)
        })
        // Throws TimeoutException if the block has not finished within 5 s of the answer.
        return future.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun smsSchedulerWorkerRunsADueUssdScheduleAndRecordsItsExecution() {
        var configId = 0L
        var scheduleId = 0L
        answered("Solde principal: 800 Ar, 40 SMS restants") {
            configId = ussdRepository.saveConfig(UssdConfig(name = "Solde Telma", ussdCode = "*124#", simSlot = 1, parsePattern = "(\\d+) SMS"))
            // A next execution time one second in the past makes the schedule due for the worker.
            scheduleId = quotaRepository.saveSchedule(UssdSchedule(ussdConfigId = configId, scheduleType = UssdScheduleType.TIME_BASED, scheduleTime = "08:00", nextExecutionTime = System.currentTimeMillis() - 1_000))
            // doWork runs inside the block, so the call it places is the one answered.
            TestListenableWorkerBuilder<SmsSchedulerWorker>(app).build().doWork()
        }
        runBlocking {
            val execution = quotaRepository.getLastExecution(scheduleId)!!
            assertEquals(listOf(true, "SCHEDULED"), listOf(execution.wasSuccessful, execution.triggerReason))
            // After running, the schedule's next execution is moved into the future.
            assertTrue(quotaRepository.getScheduleById(scheduleId)!!.nextExecutionTime!! > System.currentTimeMillis())
            val log = ussdRepository.getLogsForConfig(configId).first().single()
            assertEquals(UssdStatus.SUCCESS, log.status)
            // The pattern's group captures "40" from the answer, beside the default balance and
            // currency.
            assertEquals("{\"group1\":\"40\",\"balance\":\"800\",\"currency\":\"Ar\"}", log.parsedData)
        }
    }

    @Test
    fun successfulRechargeRestoresTheQuota() {
        var quota: SmsQuota? = null
        answered("Recharge effectuée: 100 SMS") {
            val configId = ussdRepository.saveConfig(UssdConfig(name = "Recharge", ussdCode = "*130*1#"))
            quota = SmsQuota(name = "Forfait", simSlot = 2, quotaLimit = 100, resetPeriod = QuotaResetPeriod.MONTHLY, rechargeUssdId = configId)
                .let { it.copy(id = quotaRepository.saveQuota(it)) }
            val usage = quotaRepository.getOrCreateCurrentUsage(quota!!)
            // All 100 used, 0 left, before the recharge code is dialled.
            quotaRepository.updateUsage(usage.copy(smsUsed = 100, smsRemaining = 0))
            quotaManager.autoRecharge(quota!!)
        }
        val usage = runBlocking { quotaRepository.getCurrentUsageForQuota(quota!!.id)!! }
        // After a successful answer the usage is marked recharged and its remaining count returns
        // to the 100 limit.
        assertEquals(listOf(true, 100), listOf(usage.wasRecharged, usage.smsRemaining))
    }
}
