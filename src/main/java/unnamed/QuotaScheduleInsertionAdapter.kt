/*
 * Binds and inserts rows for five tables through Room's insertion adapter, with typeIndex, fixed
 * at construction, choosing both the SQL text and how bind fills it. Room asks createQuery for the
 * statement, compiles it, then calls bind once per entity before executing, so every entity passed
 * must be the class that typeIndex expects. The column list in each INSERT and the bind positions
 * must match one for one, because reordering either side writes values into the wrong columns
 * without any error.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.QuotaResetPeriod
import com.elrolio.manager.data.entity.QuotaSmsTracking
import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleExecution
import com.elrolio.manager.data.entity.UssdScheduleType

// typeIndex selects the entity: 0 quotas, 1 usage, 2 SMS tracking, 3 USSD schedules, else schedule executions
class QuotaScheduleInsertionAdapter(
    val converters: CustomFieldDaoImpl,
    database: RoomDatabase,
    val typeIndex: Int
) : EntityInsertionAdapter<Any?>(database) {

    /**
     * Room reuses the statement compiled from this text, so the branch chosen here holds for every
     * insert through this adapter, and every value other than 0 to 3 falls to the executions
     * table.
     */
    override fun createQuery(): String {
        return when (typeIndex) {
            // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid: id 0
            // inserts a new quota, while id 7 under OR REPLACE overwrites any existing row 7.
            0 -> "INSERT OR REPLACE INTO `sms_quotas` (`id`,`name`,`simSlot`,`quotaLimit`,`resetPeriod`,`resetDay`,`rechargeUssdId`,`autoRecharge`,`rechargeThreshold`,`isActive`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `quota_usage` (`id`,`quotaId`,`periodStart`,`periodEnd`,`smsUsed`,`smsRemaining`,`wasRecharged`,`rechargeTimestamp`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            // OR ABORT makes a key conflict fail the insert with an error instead of replacing the
            // row, unlike the quota, usage and schedule tables.
            2 -> "INSERT OR ABORT INTO `quota_sms_tracking` (`id`,`quotaUsageId`,`smsLogId`,`wasIncludedInQuota`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"
            3 -> "INSERT OR REPLACE INTO `ussd_schedules` (`id`,`ussdConfigId`,`linkedQuotaId`,`scheduleType`,`scheduleTime`,`scheduleDays`,`quotaThreshold`,`isActive`,`nextExecutionTime`,`lastExecutionTime`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `ussd_schedule_executions` (`id`,`scheduleId`,`ussdLogId`,`executionTime`,`wasSuccessful`,`triggerReason`,`errorMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        }
    }

    /**
     * Positions are 1-based and follow the column order of the matching query, and position 1 is
     * always the id that nullif may turn into a new key.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (typeIndex) {
            0 -> {
                // The cast is unchecked, so an entity of another class throws ClassCastException
                // before any value is bound.
                val e = entity as SmsQuota
                statement.bindLong(1, e.id)
                statement.bindString(2, e.name)
                statement.bindLong(3, e.simSlot.toLong())
                statement.bindLong(4, e.quotaLimit.toLong())
                // The enum is written as its constant name, so renaming a QuotaResetPeriod
                // constant changes the stored text.
                statement.bindString(5, e.resetPeriod.name)
                // Nullable fields bind SQL NULL explicitly, which keeps a missing reset day
                // distinct from 0.
                if (e.resetDay == null) statement.bindNull(6) else statement.bindLong(6, e.resetDay.toLong())
                if (e.rechargeUssdId == null) statement.bindNull(7) else statement.bindLong(7, e.rechargeUssdId)
                // SQLite has no boolean type, so flags are stored as 1 or 0.
                statement.bindLong(8, if (e.autoRecharge) 1L else 0L)
                statement.bindLong(9, e.rechargeThreshold.toLong())
                statement.bindLong(10, if (e.isActive) 1L else 0L)
                statement.bindLong(11, e.createdAt)
                statement.bindLong(12, e.updatedAt)
            }
            1 -> {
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
            }
            2 -> {
                val e = entity as QuotaSmsTracking
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.quotaUsageId)
                statement.bindLong(3, e.smsLogId)
                statement.bindLong(4, if (e.wasIncludedInQuota) 1L else 0L)
                statement.bindLong(5, e.timestamp)
            }
            3 -> {
                val e = entity as UssdSchedule
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.ussdConfigId)
                if (e.linkedQuotaId == null) statement.bindNull(3) else statement.bindLong(3, e.linkedQuotaId)
                // Stored by constant name, like resetPeriod.
                statement.bindString(4, e.scheduleType.name)
                if (e.scheduleTime == null) statement.bindNull(5) else statement.bindString(5, e.scheduleTime)
                if (e.scheduleDays == null) statement.bindNull(6) else statement.bindString(6, e.scheduleDays)
                if (e.quotaThreshold == null) statement.bindNull(7) else statement.bindLong(7, e.quotaThreshold.toLong())
                statement.bindLong(8, if (e.isActive) 1L else 0L)
                if (e.nextExecutionTime == null) statement.bindNull(9) else statement.bindLong(9, e.nextExecutionTime)
                if (e.lastExecutionTime == null) statement.bindNull(10) else statement.bindLong(10, e.lastExecutionTime)
                statement.bindLong(11, e.createdAt)
            }
            else -> {
                // Reached for any typeIndex outside 0 to 3, matching the executions query that
                // createQuery picks for the same values.
                val e = entity as UssdScheduleExecution
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.scheduleId)
                if (e.ussdLogId == null) statement.bindNull(3) else statement.bindLong(3, e.ussdLogId)
                statement.bindLong(4, e.executionTime)
                statement.bindLong(5, if (e.wasSuccessful) 1L else 0L)
                // Bound with no null check, unlike errorMessage, so a trigger reason is always
                // written.
                statement.bindString(6, e.triggerReason)
                if (e.errorMessage == null) statement.bindNull(7) else statement.bindString(7, e.errorMessage)
            }
        }
    }
}
