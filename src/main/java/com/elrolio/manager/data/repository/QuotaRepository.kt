/*
 * Wraps one DAO for SMS quotas, per-period usage rows, per-SMS tracking rows, USSD schedules and
 * their execution records, and passes most calls straight through. The logic it adds centres on
 * usage: getOrCreateCurrentUsage finds the row for the current time, or inserts one whose window
 * comes from calculatePeriodBounds and whose remaining count is the full limit. consumeSms builds
 * on it to debit that row and write a tracking entry for each call. needsRecharge and
 * predictQuotaSufficiency read the current row to answer questions about remaining SMS.
 * calculateNextExecutionTime turns an "HH:mm" string into the next matching clock time in the
 * default time zone.
 */
package com.elrolio.manager.data.repository

import com.elrolio.manager.data.entity.QuotaResetPeriod
import com.elrolio.manager.data.entity.QuotaSmsTracking
import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleExecution
import com.elrolio.manager.data.entity.UssdScheduleType
import java.util.Calendar
import unnamed.CustomFieldDao
import kotlinx.coroutines.flow.Flow
/**
 * Repository for quota and scheduled USSD operations
 */
class QuotaRepository(private val quotaDao: CustomFieldDao) {
    
    // ===== SMS Quota Management =====
    
    fun getAllQuotas(): Flow<List<SmsQuota>> = quotaDao.getAllQuotas()
    
    fun getActiveQuotas(): Flow<List<SmsQuota>> = quotaDao.getActiveQuotas()
    
    suspend fun getActiveQuotasForSim(simSlot: Int): List<SmsQuota> =
        quotaDao.getActiveQuotasForSim(simSlot)
    
    suspend fun getQuotaById(id: Long): SmsQuota? = quotaDao.getQuotaById(id)
    
    suspend fun saveQuota(quota: SmsQuota): Long = quotaDao.insertQuota(quota)
    
    suspend fun updateQuota(quota: SmsQuota) {
        quotaDao.updateQuota(quota)
    }
    
    suspend fun deleteQuota(quota: SmsQuota) {
        quotaDao.deleteQuota(quota)
    }
    
    // ===== Quota Usage Management =====
    
    fun getUsageForQuota(quotaId: Long): Flow<List<QuotaUsage>> =
        quotaDao.getUsageForQuota(quotaId)
    
    /**
     * The DAO gets the current time to choose the row for the current period; a null result is
     * returned unchanged.
     */
    suspend fun getCurrentUsageForQuota(quotaId: Long): QuotaUsage? {
        val currentTime = System.currentTimeMillis()
        return quotaDao.getCurrentUsage(quotaId, currentTime)
    }
    
    /**
     * A new row starts with smsRemaining equal to quotaLimit, and smsUsed keeps the entity's
     * default.
     */
    suspend fun getOrCreateCurrentUsage(quota: SmsQuota): QuotaUsage {
        val currentTime = System.currentTimeMillis()
        
        // Try to get existing usage
        var usage = quotaDao.getCurrentUsage(quota.id, currentTime)
        
        // Create new usage record if none exists
        if (usage == null) {
            val (periodStart, periodEnd) = calculatePeriodBounds(quota, currentTime)
            usage = QuotaUsage(
                quotaId = quota.id,
                periodStart = periodStart,
                periodEnd = periodEnd,
                smsRemaining = quota.quotaLimit
            )
            val id = quotaDao.insertQuotaUsage(usage)
            // The id returned by the insert is copied in so that consumeSms can update this row
            // and link tracking rows to it through usage.id.
            usage = usage.copy(id = id)
        }
        
        return usage
    }
    
    suspend fun saveUsage(usage: QuotaUsage): Long = quotaDao.insertQuotaUsage(usage)
    
    suspend fun updateUsage(usage: QuotaUsage) {
        quotaDao.updateQuotaUsage(usage)
    }
    
    /**
     * Returns an inclusive window: end is 1 ms before the next period starts. Calendar.getInstance
     * uses the default time zone and locale, so the bounds follow local midnight.
     */
    private fun calculatePeriodBounds(quota: SmsQuota, currentTime: Long): Pair<Long, Long> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        
        val start: Long
        val end: Long
        
        when (quota.resetPeriod) {
            QuotaResetPeriod.DAILY -> {
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                start = calendar.timeInMillis
                
                // Example: at 14:30 on some day, start is that day at 00:00:00.000 and end is
                // 23:59:59.999 on the same day.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar.add(Calendar.MILLISECOND, -1)
                end = calendar.timeInMillis
            }
            
            QuotaResetPeriod.WEEKLY -> {
                // resetDay is read as a Calendar day-of-week constant here. Setting DAY_OF_WEEK
                // moves within the week defined by the calendar's locale. Example: with a Monday
                // reset, a Wednesday call gives this Monday at 00:00, and the end is 1 ms before
                // the following Monday.
                val dayOfWeek = quota.resetDay ?: Calendar.MONDAY
                calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                
                // If start is in the future, go back one week
                if (calendar.timeInMillis > currentTime) {
                    calendar.add(Calendar.WEEK_OF_YEAR, -1)
                }
                start = calendar.timeInMillis
                
                calendar.add(Calendar.WEEK_OF_YEAR, 1)
                calendar.add(Calendar.MILLISECOND, -1)
                end = calendar.timeInMillis
            }
            
            QuotaResetPeriod.MONTHLY -> {
                // resetDay is read as a day of the month here. Example: with a reset on the 15th,
                // a call on the 10th first lands on the 15th of this month, which is in the
                // future, so start moves back to the 15th of the previous month. The end is then
                // the 14th of this month at 23:59:59.999.
                val dayOfMonth = quota.resetDay ?: 1
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                
                // If start is in the future, go back one month
                if (calendar.timeInMillis > currentTime) {
                    calendar.add(Calendar.MONTH, -1)
                }
                start = calendar.timeInMillis
                
                // Calendar.add(MONTH) clamps the day to the target month's length, so a start on
                // the 31st gives an end near the last day of a shorter month.
                calendar.add(Calendar.MONTH, 1)
                calendar.add(Calendar.MILLISECOND, -1)
                end = calendar.timeInMillis
            }
            
            QuotaResetPeriod.CUSTOM -> {
                // resetDay is read as a period length in days here, defaulting to 30. The window
                // starts at the current day's midnight and ends 1 ms before midnight that many
                // days later.
                val daysInPeriod = quota.resetDay ?: 30
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                start = calendar.timeInMillis
                
                calendar.add(Calendar.DAY_OF_YEAR, daysInPeriod)
                calendar.add(Calendar.MILLISECOND, -1)
                end = calendar.timeInMillis
            }
        }
        
        return Pair(start, end)
    }
    
    // ===== SMS Tracking =====
    
    suspend fun trackSms(tracking: QuotaSmsTracking): Long =
        quotaDao.insertQuotaSmsTracking(tracking)
    
    fun getTrackingForUsage(usageId: Long): Flow<List<QuotaSmsTracking>> =
        quotaDao.getTrackingForUsage(usageId)
    
    suspend fun getQuotaSmsCount(usageId: Long): Int =
        quotaDao.getQuotaSmsCount(usageId)
    
    // ===== Quota Consumption =====
    
    /**
     * Consume SMS from quota
     * Returns true if successful, false if quota exhausted
     */
    suspend fun consumeSms(quota: SmsQuota, smsLogId: Long, count: Int = 1): Boolean {
        // Ensures a usage row exists before checking, so a first SMS in a new period is counted
        // against a freshly created full allowance.
        val usage = getOrCreateCurrentUsage(quota)
        
        // The debit is all or nothing. Example: with 2 remaining and count 3, the method returns
        // false and smsRemaining stays 2. The refusal is still recorded in a tracking row.
        if (usage.smsRemaining < count) {
            // Track that this SMS couldn't be included in quota
            val tracking = QuotaSmsTracking(
                quotaUsageId = usage.id,
                smsLogId = smsLogId,
                wasIncludedInQuota = false
            )
            trackSms(tracking)
            return false
        }
        
        // Update usage
        val updatedUsage = usage.copy(
            smsUsed = usage.smsUsed + count,
            smsRemaining = usage.smsRemaining - count
        )
        updateUsage(updatedUsage)
        
        // Track this SMS
        val tracking = QuotaSmsTracking(
            quotaUsageId = usage.id,
            smsLogId = smsLogId,
            wasIncludedInQuota = true
        )
        // Only one tracking row is written per call, even when count is greater than 1.
        trackSms(tracking)
        
        return true
    }
    
    /**
     * Check whether the quota needs recharge (threshold reached)
     */
    suspend fun needsRecharge(quota: SmsQuota): Boolean {
        // Nothing is reported unless auto recharge is on, and also when no usage row exists for
        // the current period yet.
        if (!quota.autoRecharge) return false
        
        val usage = getCurrentUsageForQuota(quota.id) ?: return false
        // The threshold is inclusive: with 5 remaining and a threshold of 5, the result is true.
        return usage.smsRemaining <= quota.rechargeThreshold
    }
    
    // ===== USSD Schedules =====
    
    fun getAllSchedules(): Flow<List<UssdSchedule>> = quotaDao.getAllSchedules()
    
    fun getActiveSchedules(): Flow<List<UssdSchedule>> = quotaDao.getActiveSchedules()
    
    suspend fun getScheduleById(id: Long): UssdSchedule? = quotaDao.getScheduleById(id)
    
    suspend fun getSchedulesForQuota(quotaId: Long): List<UssdSchedule> =
        quotaDao.getSchedulesForQuota(quotaId)
    
    suspend fun saveSchedule(schedule: UssdSchedule): Long = quotaDao.insertSchedule(schedule)
    
    suspend fun updateSchedule(schedule: UssdSchedule) {
        quotaDao.updateSchedule(schedule)
    }
    
    suspend fun deleteSchedule(schedule: UssdSchedule) {
        quotaDao.deleteSchedule(schedule)
    }
    
    /**
     * Calculate next execution time for a schedule
     */
    fun calculateNextExecutionTime(schedule: UssdSchedule, currentTime: Long = System.currentTimeMillis()): Long? {
        // Only time-based schedules that have a time string get a result; every other schedule
        // gives null.
        if (schedule.scheduleType != UssdScheduleType.TIME_BASED) return null
        val scheduleTime = schedule.scheduleTime ?: return null
        
        // Parse time (format: "HH:mm")
        val (hour, minute) = scheduleTime.split(":").map { it.toInt() }
        
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        
        // If time has passed today, schedule for tomorrow
        if (calendar.timeInMillis <= currentTime) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        
        return calendar.timeInMillis
    }
    
    // ===== Schedule Execution Tracking =====
    
    suspend fun recordExecution(execution: UssdScheduleExecution): Long =
        quotaDao.insertExecution(execution)
    
    fun getExecutionsForSchedule(scheduleId: Long): Flow<List<UssdScheduleExecution>> =
        quotaDao.getExecutionsForSchedule(scheduleId)
    
    suspend fun getLastExecution(scheduleId: Long): UssdScheduleExecution? =
        quotaDao.getLastExecution(scheduleId)
    
    fun getExecutionsInRange(startTime: Long, endTime: Long): Flow<List<UssdScheduleExecution>> =
        quotaDao.getExecutionsInRange(startTime, endTime)
    
    
    suspend fun getDueSchedules(): List<UssdSchedule> {
        val currentTime = System.currentTimeMillis()
        
        // Get time-based schedules that are due
        val timeBasedDue = quotaDao.getDueTimeBasedSchedules(currentTime)
        
        // Get quota-based schedules that should trigger
        val quotaBasedDue = quotaDao.getDueQuotaBasedSchedules(currentTime)
        
        // Time-based results come first. List concatenation keeps duplicates, so a schedule
        // returned by both queries would appear twice.
        return timeBasedDue + quotaBasedDue
    }
    
    // ===== Quota Analytics =====
    
    /**
     * Get quota sufficiency prediction
     */
    suspend fun predictQuotaSufficiency(simSlot: Int, smsCount: Int): QuotaPrediction {
        val quotas = getActiveQuotasForSim(simSlot)
        
        if (quotas.isEmpty()) {
            // Int.MAX_VALUE stands for an unlimited allowance when the SIM has no active quota.
            return QuotaPrediction(
                sufficient = true, // No quota = unlimited
                availableSms = Int.MAX_VALUE,
                quotaName = null,
                willAutoRecharge = false
            )
        }
        
        // Get primary quota (first active one)
        val primaryQuota = quotas.first()
        // Only the first active quota is checked. With no usage row for the current period,
        // nothing has been used yet, so its whole limit is available.
        val usage = getCurrentUsageForQuota(primaryQuota.id)
        
        // Falls back to the full limit when no usage row exists for the current period.
        val available = usage?.smsRemaining ?: primaryQuota.quotaLimit
        
        // willAutoRecharge is true only when the request does not fit and auto recharge is on.
        // Example: with 10 available, 15 requested and auto recharge on, sufficient is false and
        // willAutoRecharge is true.
        return QuotaPrediction(
            sufficient = available >= smsCount,
            availableSms = available,
            quotaName = primaryQuota.name,
            willAutoRecharge = primaryQuota.autoRecharge && available < smsCount
        )
    }
    
    suspend fun getCurrentUsageForSim(simSlot: Int): List<QuotaUsage> {
        val currentTime = System.currentTimeMillis()
        // The DAO gets the current time so it can choose each quota's row for the current period
        // on this SIM.
        return quotaDao.getCurrentUsageForSim(simSlot, currentTime)
    }
    
    // ===== Cleanup =====
    
    suspend fun deleteOldUsage(beforeTimestamp: Long) {
        quotaDao.deleteOldUsage(beforeTimestamp)
    }
    
    suspend fun deleteOldTracking(beforeTimestamp: Long) {
        quotaDao.deleteOldTracking(beforeTimestamp)
    }
    
    suspend fun deleteOldExecutions(beforeTimestamp: Long) {
        quotaDao.deleteOldExecutions(beforeTimestamp)
    }
}
