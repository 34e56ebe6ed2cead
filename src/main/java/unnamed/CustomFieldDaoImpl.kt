/*
 * Stores and queries SIM quotas, usage periods, tracked SMS, USSD schedules and their executions
 * in Room. Each read builds a RoomSQLiteQuery with acquire, which binds every argument as a long
 * in the order given. The query is then either wrapped in a flow that runs again when its one
 * named table changes, or run once through __db.read. Every write runs inside __db.write: inserts
 * go through QuotaScheduleInsertionAdapter by entity kind, updates and deletes through
 * QuotaWriteAdapter, and age-based cleanup through shared DELETE statements bound with a cutoff.
 * Enum fields are written by name and booleans as 1 or 0, and the literal filters in the SQL
 * depend on both.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.QuotaSmsTracking
import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleExecution
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [CustomFieldDao]: rows are read by SmsQuotaReader (the number passed to it
 * picks the mapping), inserted by QuotaScheduleInsertionAdapter and updated or deleted by
 * QuotaWriteAdapter.
 */
class CustomFieldDaoImpl(@JvmField val __db: RoomDatabase) : CustomFieldDao {
    @JvmField
    val __enumConverters = EnumTypeConverters

    /**
     * Each insertion adapter serves only the insert method of its own entity, and the kind number
     * picks that entity.
     */
    private val insertionAdapterOfSmsQuota = QuotaScheduleInsertionAdapter(this, __db, 0)

    private val insertionAdapterOfQuotaUsage = QuotaScheduleInsertionAdapter(this, __db, 1)

    private val insertionAdapterOfQuotaSmsTracking = QuotaScheduleInsertionAdapter(this, __db, 2)

    private val insertionAdapterOfUssdSchedule = QuotaScheduleInsertionAdapter(this, __db, 3)

    private val insertionAdapterOfUssdScheduleExecution = QuotaScheduleInsertionAdapter(this, __db, 4)

    /**
     * Only quotas and schedules have a delete adapter, so usage periods, tracking rows and
     * executions are removed only by the deleteOld methods.
     */
    private val deletionAdapterOfSmsQuota = QuotaWriteAdapter(__db, 0)

    private val updateAdapterOfSmsQuota = QuotaWriteAdapter(__db, 1)

    private val updateAdapterOfQuotaUsage = QuotaWriteAdapter(__db, 2)

    private val deletionAdapterOfUssdSchedule = QuotaWriteAdapter(__db, 3)

    private val updateAdapterOfUssdSchedule = QuotaWriteAdapter(__db, 4)

    /**
     * A usage period is deleted only once its end is strictly before the cutoff, so a period
     * ending exactly at the cutoff stays.
     */
    private val preparedStmtOfDeleteOldUsage = sharedStatement(__db, "DELETE FROM quota_usage WHERE periodEnd < ?")

    /**
     * A tracking row whose timestamp equals the cutoff is kept.
     */
    private val preparedStmtOfDeleteOldTracking = sharedStatement(__db, "DELETE FROM quota_sms_tracking WHERE timestamp < ?")

    /**
     * Executions use the same strict comparison, on executionTime.
     */
    private val preparedStmtOfDeleteOldExecutions = sharedStatement(__db, "DELETE FROM ussd_schedule_executions WHERE executionTime < ?")

    /** A query kept for a flow; SmsQuotaReader releases it in finalize. */
    private fun <T> flow(sql: String, table: String, kind: Int, vararg args: Long): Flow<T> =
        CoroutinesRoom.createFlow(__db, false, arrayOf(table), SmsQuotaReader(this, acquire(sql, args), kind)) as Flow<T>

    /** A query run once; SmsQuotaReader releases it after the read. */
    private suspend fun <T> once(sql: String, kind: Int, vararg args: Long): T =
        __db.read(SmsQuotaReader(this, acquire(sql, args), kind)) as T

    /**
     * Arguments are bound as longs at 1-based positions in the order given, so getCurrentUsage(7,
     * 500) binds 7, 500 and 500 to its three placeholders.
     */
    private fun acquire(sql: String, args: LongArray): RoomSQLiteQuery {
        // The placeholder count comes from args.size, so the SQL must contain exactly one ? per
        // argument.
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
        return statement
    }

    /**
     * Quotas are ordered by SIM slot, then by name within each slot.
     */
    override fun getAllQuotas(): Flow<List<SmsQuota>> =
        flow("SELECT * FROM sms_quotas ORDER BY simSlot, name", "sms_quotas", 0)

    /**
     * The filter isActive = 1 matches because booleans are stored as 1 or 0.
     */
    override fun getActiveQuotas(): Flow<List<SmsQuota>> =
        flow("SELECT * FROM sms_quotas WHERE isActive = 1 ORDER BY simSlot, name", "sms_quotas", 1)

    /**
     * The Int slot is widened to a long for binding. The result is ordered by id, unlike the name
     * order used by the flows.
     */
    override suspend fun getActiveQuotasForSim(simSlot: Int): List<SmsQuota> =
        once("SELECT * FROM sms_quotas WHERE simSlot = ? AND isActive = 1 ORDER BY id", 3, simSlot.toLong())

    /**
     * Returns null when no quota has that id.
     */
    override suspend fun getQuotaById(id: Long): SmsQuota? =
        once("SELECT * FROM sms_quotas WHERE id = ?", 2, id)

    override suspend fun insertQuota(quota: SmsQuota): Long =
        __db.write { insertionAdapterOfSmsQuota.insertAndReturnId(quota) }

    override suspend fun updateQuota(quota: SmsQuota) {
        __db.write { updateAdapterOfSmsQuota.handle(quota) }
    }

    override suspend fun deleteQuota(quota: SmsQuota) {
        __db.write { deletionAdapterOfSmsQuota.handle(quota) }
    }

    /**
     * The most recent period comes first.
     */
    override fun getUsageForQuota(quotaId: Long): Flow<List<QuotaUsage>> =
        flow("SELECT * FROM quota_usage WHERE quotaId = ? ORDER BY periodStart DESC", "quota_usage", 4, quotaId)

    /**
     * Both ends are inclusive: a period from 100 to 200 matches a currentTime of 100 and of 200.
     * When periods overlap, LIMIT 1 after the descending sort keeps the one that started last. The
     * result is null when no period covers the time.
     */
    override suspend fun getCurrentUsage(quotaId: Long, currentTime: Long): QuotaUsage? =
        once(
            "SELECT * FROM quota_usage WHERE quotaId = ? AND periodStart <= ? AND periodEnd >= ? ORDER BY periodStart DESC LIMIT 1",
            5, quotaId, currentTime, currentTime
        )

    /**
     * Returns one row for each quota of the SIM whose period covers currentTime, so several quotas
     * give several rows, and without ORDER BY their order is not fixed.
     */
    override suspend fun getCurrentUsageForSim(simSlot: Int, currentTime: Long): List<QuotaUsage> =
        once(
            "SELECT quota_usage.* FROM quota_usage INNER JOIN sms_quotas ON sms_quotas.id = quota_usage.quotaId WHERE sms_quotas.simSlot = ? AND quota_usage.periodStart <= ? AND quota_usage.periodEnd >= ?",
            6, simSlot.toLong(), currentTime, currentTime
        )

    override suspend fun insertQuotaUsage(usage: QuotaUsage): Long =
        __db.write { insertionAdapterOfQuotaUsage.insertAndReturnId(usage) }

    override suspend fun updateQuotaUsage(usage: QuotaUsage) {
        __db.write { updateAdapterOfQuotaUsage.handle(usage) }
    }

    override suspend fun insertQuotaSmsTracking(tracking: QuotaSmsTracking): Long =
        __db.write { insertionAdapterOfQuotaSmsTracking.insertAndReturnId(tracking) }

    /**
     * The newest tracked SMS comes first.
     */
    override fun getTrackingForUsage(usageId: Long): Flow<List<QuotaSmsTracking>> =
        flow("SELECT * FROM quota_sms_tracking WHERE quotaUsageId = ? ORDER BY timestamp DESC", "quota_sms_tracking", 7, usageId)

    /**
     * COUNT(*) always yields exactly one row, so a usage period with no included SMS counts as 0.
     */
    override suspend fun getQuotaSmsCount(usageId: Long): Int =
        once("SELECT COUNT(*) FROM quota_sms_tracking WHERE quotaUsageId = ? AND wasIncludedInQuota = 1", 8, usageId)

    override fun getAllSchedules(): Flow<List<UssdSchedule>> =
        flow("SELECT * FROM ussd_schedules ORDER BY createdAt DESC", "ussd_schedules", 9)

    override fun getActiveSchedules(): Flow<List<UssdSchedule>> =
        flow("SELECT * FROM ussd_schedules WHERE isActive = 1 ORDER BY createdAt DESC", "ussd_schedules", 10)

    override suspend fun getScheduleById(id: Long): UssdSchedule? =
        once("SELECT * FROM ussd_schedules WHERE id = ?", 11, id)

    /**
     * A schedule whose linkedQuotaId is null never matches.
     */
    override suspend fun getSchedulesForQuota(quotaId: Long): List<UssdSchedule> =
        once("SELECT * FROM ussd_schedules WHERE linkedQuotaId = ?", 12, quotaId)

    /**
     * The literal 'TIME_BASED' must equal the enum name that QuotaWriteAdapter writes. A schedule
     * with a null nextExecutionTime is never due.
     */
    override suspend fun getDueTimeBasedSchedules(currentTime: Long): List<UssdSchedule> =
        once(
            "SELECT * FROM ussd_schedules WHERE isActive = 1 AND scheduleType = 'TIME_BASED' AND nextExecutionTime IS NOT NULL AND nextExecutionTime <= ?",
            13, currentTime
        )

    /**
     * A quota-based schedule is due when the current usage period of its linked quota has no more
     * SMS left than the schedule's threshold.
     */
    override suspend fun getDueQuotaBasedSchedules(currentTime: Long): List<UssdSchedule> =
        once(
            "SELECT DISTINCT ussd_schedules.* FROM ussd_schedules INNER JOIN quota_usage ON quota_usage.quotaId = ussd_schedules.linkedQuotaId WHERE ussd_schedules.isActive = 1 AND ussd_schedules.scheduleType = 'QUOTA_BASED' AND quota_usage.periodStart <= ? AND quota_usage.periodEnd >= ? AND quota_usage.smsRemaining <= ussd_schedules.quotaThreshold",
            14, currentTime, currentTime
        )

    override suspend fun insertSchedule(schedule: UssdSchedule): Long =
        __db.write { insertionAdapterOfUssdSchedule.insertAndReturnId(schedule) }

    override suspend fun updateSchedule(schedule: UssdSchedule) {
        __db.write { updateAdapterOfUssdSchedule.handle(schedule) }
    }

    override suspend fun deleteSchedule(schedule: UssdSchedule) {
        __db.write { deletionAdapterOfUssdSchedule.handle(schedule) }
    }

    override suspend fun insertExecution(execution: UssdScheduleExecution): Long =
        __db.write { insertionAdapterOfUssdScheduleExecution.insertAndReturnId(execution) }

    override fun getExecutionsForSchedule(scheduleId: Long): Flow<List<UssdScheduleExecution>> =
        flow(
            "SELECT * FROM ussd_schedule_executions WHERE scheduleId = ? ORDER BY executionTime DESC",
            "ussd_schedule_executions", 15, scheduleId
        )

    /**
     * Returns null when the schedule has never run.
     */
    override suspend fun getLastExecution(scheduleId: Long): UssdScheduleExecution? =
        once("SELECT * FROM ussd_schedule_executions WHERE scheduleId = ? ORDER BY executionTime DESC LIMIT 1", 16, scheduleId)

    /**
     * BETWEEN includes both startTime and endTime. The flow emits again on any change to the
     * executions table, not only on changes to rows in the range.
     */
    override fun getExecutionsInRange(startTime: Long, endTime: Long): Flow<List<UssdScheduleExecution>> =
        flow(
            "SELECT * FROM ussd_schedule_executions WHERE executionTime BETWEEN ? AND ? ORDER BY executionTime DESC",
            "ussd_schedule_executions", 17, startTime, endTime
        )

    override suspend fun deleteOldUsage(beforeTimestamp: Long) {
        // The cutoff fills the single placeholder of the shared statement.
        __db.write { preparedStmtOfDeleteOldUsage.executeWith(beforeTimestamp) }
    }

    override suspend fun deleteOldTracking(beforeTimestamp: Long) {
        __db.write { preparedStmtOfDeleteOldTracking.executeWith(beforeTimestamp) }
    }

    override suspend fun deleteOldExecutions(beforeTimestamp: Long) {
        __db.write { preparedStmtOfDeleteOldExecutions.executeWith(beforeTimestamp) }
    }
}

/**
 * Delete and update statements of the quota DAO: [kind] 0 deletes an SmsQuota, 1 updates one, 2
 * updates a QuotaUsage, 3 deletes a UssdSchedule, 4 updates one.
 */
class QuotaWriteAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    /**
     * bind fills the ? placeholders by position. The SET list includes id, so every column is
     * rewritten from the entity.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM `sms_quotas` WHERE `id` = ?"
        // With UPDATE OR ABORT, a constraint conflict aborts the statement and the write fails.
        // The trailing WHERE id = ? is the 13th placeholder.
        1 -> "UPDATE OR ABORT `sms_quotas` SET `id` = ?,`name` = ?,`simSlot` = ?,`quotaLimit` = ?,`resetPeriod` = ?,`resetDay` = ?,`rechargeUssdId` = ?,`autoRecharge` = ?,`rechargeThreshold` = ?,`isActive` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        2 -> "UPDATE OR ABORT `quota_usage` SET `id` = ?,`quotaId` = ?,`periodStart` = ?,`periodEnd` = ?,`smsUsed` = ?,`smsRemaining` = ?,`wasRecharged` = ?,`rechargeTimestamp` = ?,`createdAt` = ? WHERE `id` = ?"
        3 -> "DELETE FROM `ussd_schedules` WHERE `id` = ?"
        else -> "UPDATE OR ABORT `ussd_schedules` SET `id` = ?,`ussdConfigId` = ?,`linkedQuotaId` = ?,`scheduleType` = ?,`scheduleTime` = ?,`scheduleDays` = ?,`quotaThreshold` = ?,`isActive` = ?,`nextExecutionTime` = ?,`lastExecutionTime` = ?,`createdAt` = ? WHERE `id` = ?"
    }

    /**
     * The entity is cast by kind, so passing an adapter any other type throws ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> statement.bindLong(1, (entity as SmsQuota).id)
            1 -> {
                val e = entity as SmsQuota
                statement.bindLong(1, e.id)
                statement.bindString(2, e.name)
                // Ints are widened to longs, and resetPeriod is stored as its enum name.
                statement.bindLong(3, e.simSlot.toLong())
                statement.bindLong(4, e.quotaLimit.toLong())
                statement.bindString(5, e.resetPeriod.name)
                // A nullable column binds NULL in place of a number.
                if (e.resetDay == null) statement.bindNull(6) else statement.bindLong(6, e.resetDay.toLong())
                if (e.rechargeUssdId == null) statement.bindNull(7) else statement.bindLong(7, e.rechargeUssdId)
                // Booleans are written as 1 or 0, which the isActive = 1 filters in the DAO depend
                // on.
                statement.bindLong(8, if (e.autoRecharge) 1L else 0L)
                statement.bindLong(9, e.rechargeThreshold.toLong())
                statement.bindLong(10, if (e.isActive) 1L else 0L)
                statement.bindLong(11, e.createdAt)
                statement.bindLong(12, e.updatedAt)
                // The id is bound twice: once for SET and once as the 13th placeholder, for WHERE.
                statement.bindLong(13, e.id)
            }
            2 -> {
                val e = entity as QuotaUsage
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.quotaId)
                statement.bindLong(3, e.periodStart)
                statement.bindLong(4, e.periodEnd)
                statement.bindLong(5, e.smsUsed.toLong())
                statement.bindLong(6, e.smsRemaining.toLong())
                statement.bindLong(7, if (e.wasRecharged) 1L else 0L)
                if (e.rechargeTimestamp == null) statement.bindNull(8) else statement.bindLong(8, e.rechargeTimestamp)
                statement.bindLong(9, e.createdAt)
                // The tenth placeholder is the id for WHERE.
                statement.bindLong(10, e.id)
            }
            3 -> statement.bindLong(1, (entity as UssdSchedule).id)
            else -> {
                val e = entity as UssdSchedule
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.ussdConfigId)
                if (e.linkedQuotaId == null) statement.bindNull(3) else statement.bindLong(3, e.linkedQuotaId)
                // scheduleType is written as its enum name, which the due queries compare against
                // the literals TIME_BASED and QUOTA_BASED.
                statement.bindString(4, e.scheduleType.name)
                if (e.scheduleTime == null) statement.bindNull(5) else statement.bindString(5, e.scheduleTime)
                if (e.scheduleDays == null) statement.bindNull(6) else statement.bindString(6, e.scheduleDays)
                // In SQL, a <= comparison with a NULL quotaThreshold is never true, so a schedule
                // without a threshold is never returned as due by quota.
                if (e.quotaThreshold == null) statement.bindNull(7) else statement.bindLong(7, e.quotaThreshold.toLong())
                statement.bindLong(8, if (e.isActive) 1L else 0L)
                if (e.nextExecutionTime == null) statement.bindNull(9) else statement.bindLong(9, e.nextExecutionTime)
                if (e.lastExecutionTime == null) statement.bindNull(10) else statement.bindLong(10, e.lastExecutionTime)
                statement.bindLong(11, e.createdAt)
                // The twelfth placeholder is the id for WHERE.
                statement.bindLong(12, e.id)
            }
        }
    }
}
