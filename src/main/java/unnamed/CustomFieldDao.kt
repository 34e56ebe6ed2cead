/*
 * Declares the reads and writes for SIM SMS quotas, their usage periods, the SMS tracked against
 * them, and the USSD schedules together with their executions. The methods that return Flow keep
 * emitting as their table changes, while the suspend methods read or write once.
 * CustomFieldDaoImpl implements all of them on Room.
 */
package unnamed

import com.elrolio.manager.data.entity.QuotaSmsTracking
import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleExecution
import kotlinx.coroutines.flow.Flow

/**
 * SIM quotas, their usage periods and tracked SMS, and the USSD schedules with their executions
 * (`sms_quotas`, `quota_usage`, `quota_sms_tracking`, `ussd_schedules`,
 * `ussd_schedule_executions`), handed out by ElroLioDatabase.customFieldDao for QuotaRepository.
 */
interface CustomFieldDao {
    fun getAllQuotas(): Flow<List<SmsQuota>>

    fun getActiveQuotas(): Flow<List<SmsQuota>>

    suspend fun getActiveQuotasForSim(simSlot: Int): List<SmsQuota>

    suspend fun getQuotaById(id: Long): SmsQuota?

    suspend fun insertQuota(quota: SmsQuota): Long

    suspend fun updateQuota(quota: SmsQuota)

    suspend fun deleteQuota(quota: SmsQuota)

    fun getUsageForQuota(quotaId: Long): Flow<List<QuotaUsage>>

    /**
     * Returns the usage period whose start and end, both inclusive, enclose currentTime; returns
     * null when no period does.
     */
    suspend fun getCurrentUsage(quotaId: Long, currentTime: Long): QuotaUsage?

    suspend fun getCurrentUsageForSim(simSlot: Int, currentTime: Long): List<QuotaUsage>

    suspend fun insertQuotaUsage(usage: QuotaUsage): Long

    suspend fun updateQuotaUsage(usage: QuotaUsage)

    suspend fun insertQuotaSmsTracking(tracking: QuotaSmsTracking): Long

    fun getTrackingForUsage(usageId: Long): Flow<List<QuotaSmsTracking>>

    /**
     * Counts only the tracking rows flagged as included in the quota, and gives 0 when there are
     * none.
     */
    suspend fun getQuotaSmsCount(usageId: Long): Int

    fun getAllSchedules(): Flow<List<UssdSchedule>>

    fun getActiveSchedules(): Flow<List<UssdSchedule>>

    suspend fun getScheduleById(id: Long): UssdSchedule?

    suspend fun getSchedulesForQuota(quotaId: Long): List<UssdSchedule>

    /**
     * A schedule is due when it is active, time-based, and has a nextExecutionTime at or before
     * currentTime.
     */
    suspend fun getDueTimeBasedSchedules(currentTime: Long): List<UssdSchedule>

    suspend fun getDueQuotaBasedSchedules(currentTime: Long): List<UssdSchedule>

    suspend fun insertSchedule(schedule: UssdSchedule): Long

    suspend fun updateSchedule(schedule: UssdSchedule)

    suspend fun deleteSchedule(schedule: UssdSchedule)

    suspend fun insertExecution(execution: UssdScheduleExecution): Long

    fun getExecutionsForSchedule(scheduleId: Long): Flow<List<UssdScheduleExecution>>

    suspend fun getLastExecution(scheduleId: Long): UssdScheduleExecution?

    fun getExecutionsInRange(startTime: Long, endTime: Long): Flow<List<UssdScheduleExecution>>

    /**
     * Removes the usage periods that ended strictly before the cutoff.
     */
    suspend fun deleteOldUsage(beforeTimestamp: Long)

    suspend fun deleteOldTracking(beforeTimestamp: Long)

    /**
     * Removes the executions run strictly before the cutoff.
     */
    suspend fun deleteOldExecutions(beforeTimestamp: Long)
}
