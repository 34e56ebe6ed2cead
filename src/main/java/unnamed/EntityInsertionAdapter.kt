package unnamed

import com.elrolio.manager.data.entity.ScheduleExecution
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsTemplate

/** Insert adapter for templates, schedules, executions and logs; [kind] selects the table. */
class SmsEntityInsertionAdapter(val dao: SmsDaoImpl, database: lf0, val kind: Int) : cs<Any>(database) {

    /**
     * Parameter positions are 1-based and follow the column list in createQuery for the same kind,
     * so adding or reordering a column means changing both. The cast at the top of each branch
     * throws ClassCastException if the entity does not match kind.
     */
    public override fun bind(statement: wq0, entity: Any) {
        // Kind 0 is templates, 1 is schedules and 2 is executions; every other value is treated as
        // a log.
        when (kind) {
            0 -> {
                entity as SmsTemplate
                statement.u(1, entity.id)
                statement.g(2, entity.name)
                statement.g(3, entity.content)
                if (entity.description == null) {
                    statement.n(4)
                } else {
                    statement.g(4, entity.description)
                }
                statement.u(5, entity.createdAt)
                statement.u(6, entity.updatedAt)
            }
            1 -> {
                entity as SmsSchedule
                // For a new schedule, an id of 0 bound here becomes NULL through nullif in the
                // query.
                statement.u(1, entity.id)
                statement.g(2, entity.name)
                if (entity.groupId == null) {
                    statement.n(3)
                } else {
                    statement.u(3, entity.groupId)
                }
                if (entity.templateId == null) {
                    statement.n(4)
                } else {
                    statement.u(4, entity.templateId)
                }
                statement.g(5, entity.message)
                // Enum columns hold the constant's name, so renaming a constant changes the text
                // that is written.
                statement.g(6, entity.scheduleType.name)
                if (entity.executeAt == null) {
                    statement.n(7)
                } else {
                    statement.u(7, entity.executeAt)
                }
                if (entity.cronExpression == null) {
                    statement.n(8)
                } else {
                    statement.g(8, entity.cronExpression)
                }
                if (entity.simSlot == null) {
                    statement.n(9)
                } else {
                    // simSlot is widened to Long, and a null slot stays distinct from slot 0.
                    statement.u(9, entity.simSlot.toLong())
                }
                // isActive is written as 1 or 0.
                statement.u(10, if (entity.isActive) 1L else 0L)
                if (entity.lastExecutedAt == null) {
                    statement.n(11)
                } else {
                    statement.u(11, entity.lastExecutedAt)
                }
                if (entity.nextExecutionAt == null) {
                    statement.n(12)
                } else {
                    statement.u(12, entity.nextExecutionAt)
                }
                statement.u(13, entity.createdAt)
                statement.u(14, entity.updatedAt)
            }
            2 -> {
                entity as ScheduleExecution
                statement.u(1, entity.id)
                statement.u(2, entity.scheduleId)
                statement.u(3, entity.executedAt)
                statement.g(4, entity.status.name)
                statement.u(5, entity.sentCount.toLong())
                statement.u(6, entity.failedCount.toLong())
                if (entity.errorLog == null) {
                    statement.n(7)
                } else {
                    statement.g(7, entity.errorLog)
                }
            }
            else -> {
                entity as SmsLog
                statement.u(1, entity.id)
                if (entity.contactId == null) {
                    statement.n(2)
                } else {
                    statement.u(2, entity.contactId)
                }
                if (entity.scheduleId == null) {
                    statement.n(3)
                } else {
                    statement.u(3, entity.scheduleId)
                }
                statement.g(4, entity.phoneNumber)
                statement.g(5, entity.message)
                statement.g(6, entity.type.name)
                statement.g(7, entity.status.name)
                if (entity.simSlot == null) {
                    statement.n(8)
                } else {
                    statement.u(8, entity.simSlot.toLong())
                }
                if (entity.errorMessage == null) {
                    statement.n(9)
                } else {
                    statement.g(9, entity.errorMessage)
                }
                statement.u(10, entity.timestamp)
            }
        }
    }

    public override fun createQuery(): String {
        return when (kind) {
            // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key, and any
            // other id is written as given. With OR REPLACE, a template or schedule whose id
            // already exists overwrites that row.
            0 -> "INSERT OR REPLACE INTO `sms_templates` (`id`,`name`,`content`,`description`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `sms_schedules` (`id`,`name`,`groupId`,`templateId`,`message`,`scheduleType`,`executeAt`,`cronExpression`,`simSlot`,`isActive`,`lastExecutedAt`,`nextExecutionAt`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Executions and logs use OR ABORT, so a conflicting row makes the statement fail
            // instead of replacing the existing row.
            2 -> "INSERT OR ABORT INTO `schedule_executions` (`id`,`scheduleId`,`executedAt`,`status`,`sentCount`,`failedCount`,`errorLog`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `sms_logs` (`id`,`contactId`,`scheduleId`,`phoneNumber`,`message`,`type`,`status`,`simSlot`,`errorMessage`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        }
    }
}
