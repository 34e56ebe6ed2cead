/*
 * Supplies the SQL insert text and the parameter binding for one of four tables, chosen once by
 * kind for the whole adapter. Room's EntityInsertionAdapter prepares the statement from
 * createQuery and then calls bind for each entity. For every kind, the 1-based positions used in
 * bind must match the column order listed in that kind's query. A column added on one side only
 * would shift every value after it.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.ScheduleExecution
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsTemplate

/** Insert adapter for templates, schedules, executions and logs; [kind] selects the table. */
class SmsEntityInsertionAdapter(val dao: SmsDaoImpl, database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * The entity is cast to the class that kind expects, so passing another type throws
     * ClassCastException.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                entity as SmsTemplate
                // The query wraps this parameter in nullif(?, 0), so an id of 0 is inserted as
                // NULL. For an integer primary key, SQLite then assigns the next rowid.
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.content)
                // SupportSQLiteStatement.bindString takes a non-null String, so each nullable
                // column is bound with bindNull when its value is absent.
                if (entity.description == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.description)
                }
                statement.bindLong(5, entity.createdAt)
                statement.bindLong(6, entity.updatedAt)
            }
            1 -> {
                entity as SmsSchedule
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                if (entity.groupId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, entity.groupId)
                }
                if (entity.templateId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, entity.templateId)
                }
                statement.bindString(5, entity.message)
                // The enum is stored as its constant's name, so renaming a constant changes the
                // text that is written.
                statement.bindString(6, entity.scheduleType.name)
                if (entity.executeAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, entity.executeAt)
                }
                if (entity.cronExpression == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.cronExpression)
                }
                if (entity.simSlot == null) {
                    statement.bindNull(9)
                } else {
                    // The Int slot is widened to Long because SQLite binding only offers bindLong
                    // for integers.
                    statement.bindLong(9, entity.simSlot.toLong())
                }
                // The boolean is stored as integer 1 or 0.
                statement.bindLong(10, if (entity.isActive) 1L else 0L)
                if (entity.lastExecutedAt == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, entity.lastExecutedAt)
                }
                if (entity.nextExecutionAt == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, entity.nextExecutionAt)
                }
                statement.bindLong(13, entity.createdAt)
                statement.bindLong(14, entity.updatedAt)
            }
            // Executions bind seven values in the column order of the schedule_executions insert.
            2 -> {
                entity as ScheduleExecution
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.scheduleId)
                statement.bindLong(3, entity.executedAt)
                statement.bindString(4, entity.status.name)
                // Both counts are widened from Int to Long for binding.
                statement.bindLong(5, entity.sentCount.toLong())
                statement.bindLong(6, entity.failedCount.toLong())
                if (entity.errorLog == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.errorLog)
                }
            }
            else -> {
                entity as SmsLog
                statement.bindLong(1, entity.id)
                if (entity.contactId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, entity.contactId)
                }
                if (entity.scheduleId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, entity.scheduleId)
                }
                statement.bindString(4, entity.phoneNumber)
                statement.bindString(5, entity.message)
                statement.bindString(6, entity.type.name)
                statement.bindString(7, entity.status.name)
                if (entity.simSlot == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.simSlot.toLong())
                }
                if (entity.errorMessage == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.errorMessage)
                }
                // The timestamp is bound last, at position 10, matching the final sms_logs column.
                statement.bindLong(10, entity.timestamp)
            }
        }
    }

    /**
     * Room calls this to get the SQL it prepares. The kind decides both the target table and the
     * conflict rule.
     */
    public override fun createQuery(): String {
        return when (kind) {
            // With OR REPLACE, inserting a template whose id already exists replaces the existing
            // row instead of failing.
            0 -> "INSERT OR REPLACE INTO `sms_templates` (`id`,`name`,`content`,`description`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `sms_schedules` (`id`,`name`,`groupId`,`templateId`,`message`,`scheduleType`,`executeAt`,`cronExpression`,`simSlot`,`isActive`,`lastExecutedAt`,`nextExecutionAt`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // With OR ABORT, a conflicting execution or log row makes the statement fail with an
            // exception, and nothing is overwritten.
            2 -> "INSERT OR ABORT INTO `schedule_executions` (`id`,`scheduleId`,`executedAt`,`status`,`sentCount`,`failedCount`,`errorLog`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `sms_logs` (`id`,`contactId`,`scheduleId`,`phoneNumber`,`message`,`type`,`status`,`simSlot`,`errorMessage`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        }
    }
}
