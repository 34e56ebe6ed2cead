/*
 * Holds, for one RoomDatabase, the write adapters and delete statements of SMS templates,
 * schedules, executions and logs, created with the DAO and read by the write tasks that receive
 * it. Only inserting a log runs here: DaoWriteTask kind 8 goes through CoroutinesRoom.execute
 * inside a transaction, and its result is cast to Long.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.elrolio.manager.data.entity.SmsLog

/**
 * Room implementation of [SmsRuleDao]. SmsRepository calls it ContactDaoImpl, QueryCallable
 * AppDatabase and the adapters SmsDaoImpl; the write tasks use its adapters and statements.
 */
class SmsRuleDaoImpl(@JvmField val database: RoomDatabase) : SmsRuleDao {
    @JvmField
    val insertionAdapterOfSmsTemplate = SmsEntityInsertionAdapter(this, database, 0)

    @JvmField
    val insertionAdapterOfSmsSchedule = SmsEntityInsertionAdapter(this, database, 1)

    @JvmField
    val insertionAdapterOfScheduleExecution = SmsEntityInsertionAdapter(this, database, 2)

    @JvmField
    val insertionAdapterOfSmsLog = SmsEntityInsertionAdapter(this, database, 3)

    @JvmField
    val deletionAdapterOfSmsTemplate = SmsAdapter(this, database, 0)

    @JvmField
    val deletionAdapterOfSmsSchedule = SmsAdapter(this, database, 1)

    @JvmField
    val updateAdapterOfSmsTemplate = SmsAdapter(this, database, 2)

    @JvmField
    val updateAdapterOfSmsSchedule = SmsAdapter(this, database, 3)

    /**
     * Rows whose timestamp is strictly below the bound cutoff are removed; a row whose timestamp
     * equals it stays.
     */
    @JvmField
    val preparedStmtOfDeleteOldLogs = sharedStatement(database, "DELETE FROM sms_logs WHERE timestamp < ?")

    @JvmField
    val preparedStmtOfDeleteSmsLog = sharedStatement(database, "DELETE FROM sms_logs WHERE id = ?")

    override suspend fun insert(log: SmsLog): Long =
        CoroutinesRoom.execute(database, true, DaoWriteTask(8, this, log)) as Long
}

/** The SMS adapters' name for [SmsRuleDaoImpl]. */
typealias SmsDaoImpl = SmsRuleDaoImpl
