/*
 * Tests quota periods and recharge triggers through QuotaManager and QuotaRepository directly
 * against the app database. Each test starts from emptied tables. The quota helper saves a
 * three-SMS quota and returns it with its generated id, and sentSms logs one successful outgoing
 * SMS whose result is handed to trackSmsQuota. Each test uses its own SIM slots.
 */
package com.elrolio.manager.ui.viewmodels

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.QuotaResetPeriod
import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsType
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleType
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.UssdRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.QuotaManager
import unnamed.trackSmsQuota

@RunWith(RobolectricTestRunner::class)
class QuotaViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db = ElroLioDatabase.getDatabase(app)
    private val quotaRepository = QuotaRepository(db.customFieldDao)
    private val ussdRepository = UssdRepository(db.smsLogDao)
    private val quotaManager = QuotaManager(app, quotaRepository, ussdRepository)
    private val smsRepository = SmsRepository(db.smsRuleDao, db.groupDao, db.contactDao)

    @Before
    fun clearTables() = runBlocking { withContext(Dispatchers.IO) { db.clearAllTables() } }

    /**
     * The returned copy carries the saved id, so later usage lookups target the stored quota.
     */
    private suspend fun quota(simSlot: Int, period: QuotaResetPeriod, resetDay: Int? = null, rechargeUssdId: Long? = null) =
        SmsQuota(name = "Forfait SMS", simSlot = simSlot, quotaLimit = 3, resetPeriod = period, resetDay = resetDay, rechargeUssdId = rechargeUssdId)
            .let { it.copy(id = quotaRepository.saveQuota(it)) }

    private suspend fun sentSms() =
        smsRepository.logSms(SmsLog(phoneNumber = "0341234567", message = "Salut", type = SmsType.SENT, status = SmsStatus.SUCCESS))

    @Test
    fun aNewPeriodStartsAfterTheResetDate() = runBlocking {
        val quota = quota(3, QuotaResetPeriod.DAILY)
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        // A fully used window that ended a day ago: counting a send must open a new period instead
        // of charging this one.
        quotaRepository.saveUsage(QuotaUsage(quotaId = quota.id, periodStart = now - 2 * day, periodEnd = now - day, smsUsed = 3, smsRemaining = 0))

        assertTrue(quotaManager.trackSmsQuota(3, 1, sentSms()))
        val usage = quotaRepository.getCurrentUsageForQuota(quota.id)!!
        assertTrue(usage.periodStart > now - day)
        // The new period starts from the limit, so 3 - 1 sent = 2 remaining.
        assertEquals(2, usage.smsRemaining)
    }

    @Test
    fun eachResetPeriodGivesAWindowHoldingNow() = runBlocking {
        // Each period type gets its own slot (10 + index) so quotas do not share usage; CUSTOM
        // also needs a reset day.
        for ((slot, period) in QuotaResetPeriod.values().withIndex()) {
            val quota = quota(10 + slot, period, resetDay = if (period == QuotaResetPeriod.CUSTOM) 7 else null)
            val now = System.currentTimeMillis()
            val usage = quotaRepository.getOrCreateCurrentUsage(quota)
            assertTrue("$period", usage.periodStart <= now && now <= usage.periodEnd)
            // The next lookup finds the same period instead of starting another.
            assertEquals("$period", usage.id, quotaRepository.getOrCreateCurrentUsage(quota).id)
        }
    }

    @Test
    fun rechargeAndQuotaSchedulesTriggerAtTheThreshold() = runBlocking {
        // threshold 1 on a limit of 3.
        val quota = quota(4, QuotaResetPeriod.MONTHLY).copy(rechargeThreshold = 1)
        assertEquals(false, quotaRepository.needsRecharge(quota)) // no usage yet
        val usage = quotaRepository.getOrCreateCurrentUsage(quota)
        val config = ussdRepository.saveConfig(UssdConfig(name = "Solde", ussdCode = "*124#"))
        val scheduleId = quotaRepository.saveSchedule(UssdSchedule(ussdConfigId = config, linkedQuotaId = quota.id, scheduleType = UssdScheduleType.QUOTA_BASED, quotaThreshold = 1))

        assertEquals(false, quotaRepository.needsRecharge(quota)) // 3 left, threshold 1
        assertTrue(quotaRepository.getDueSchedules().isEmpty())
        quotaRepository.updateUsage(usage.copy(smsUsed = 2, smsRemaining = 1))
        // Worked case: 1 remaining equals the threshold of 1 and already triggers, and the linked
        // quota-based schedule becomes due at the same point.
        assertEquals(true, quotaRepository.needsRecharge(quota)) // the threshold is inclusive
        // The same usage with autoRecharge off never asks for a recharge.
        assertEquals(false, quotaRepository.needsRecharge(quota.copy(autoRecharge = false)))
        assertEquals(listOf(scheduleId), quotaRepository.getDueSchedules().map { it.id })
    }
}
