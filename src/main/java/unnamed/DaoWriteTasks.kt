package unnamed

import com.elrolio.manager.data.entity.ScheduleExecution
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsTemplate
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdLog
import java.util.concurrent.Callable

/*
 * The DAO writes that the repositories hand to CoroutinesRoom.execute(db, true, task). Each task
 * runs one write in a transaction; an insert returns the new row id.
 */

/** sms_templates: [code] 0 inserts, 1 deletes, 2 updates. */
class TemplateWriteTask(private val dao: SmsRuleDaoImpl, private val template: SmsTemplate, private val code: Int) : Callable<Any?> {
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        when (code) {
            0 -> dao.insertionAdapterOfSmsTemplate.insertAndReturnId(template)
            1 -> dao.deletionAdapterOfSmsTemplate.handle(template)
            else -> dao.updateAdapterOfSmsTemplate.handle(template)
        }
    })
}

/** sms_schedules: [code] 0 inserts, 1 deletes, 2 updates. */
class ScheduleWriteTask(private val dao: SmsRuleDaoImpl, private val schedule: SmsSchedule, private val code: Int) : Callable<Any?> {
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        when (code) {
            0 -> dao.insertionAdapterOfSmsSchedule.insertAndReturnId(schedule)
            1 -> dao.deletionAdapterOfSmsSchedule.handle(schedule)
            else -> dao.updateAdapterOfSmsSchedule.handle(schedule)
        }
    })
}

/** sms_logs: [code] 0 deletes the logs older than [value], 1 deletes the log whose id is [value]. */
class LogWriteTask(private val dao: SmsRuleDaoImpl, private val value: Long, private val code: Int) : Callable<Any?> {
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        if (code == 0) dao.preparedStmtOfDeleteOldLogs.executeWith(value) else dao.preparedStmtOfDeleteSmsLog.executeWith(value)
    })
}

/**
 * [kind] 7 inserts a ScheduleExecution, 8 an SmsLog, 9 deletes the sms_logs whose ids are listed
 * (all through SmsRuleDaoImpl), 10 inserts a UssdLog through SmsLogDaoImpl.
 */
class DaoWriteTask(private val kind: Int, private val dao: Any, private val arg: Any?) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        10 -> (dao as SmsLogDaoImpl).database.runInTransaction(Callable<Any?> {
            dao.insertionAdapterOfUssdLog.insertAndReturnId(arg as UssdLog)
        })
        else -> (dao as SmsRuleDaoImpl).database.runInTransaction(Callable<Any?> {
            when (kind) {
                7 -> dao.insertionAdapterOfScheduleExecution.insertAndReturnId(arg as ScheduleExecution)
                8 -> dao.insertionAdapterOfSmsLog.insertAndReturnId(arg as SmsLog)
                else -> {
                    val ids = arg as List<*>
                    val statement = dao.database.compileStatement(
                        "DELETE FROM sms_logs WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
                    )
                    ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id as Long) }
                    statement.executeUpdateDelete()
                }
            }
        })
    }
}

/** UssdRepository's name for [DaoWriteTask]. */
typealias CustomFieldWriteTask = DaoWriteTask

/** ussd_configs: [code] 0 inserts, 1 deletes, 2 updates. */
class UssdConfigWriteTask(private val dao: SmsLogDaoImpl, private val config: UssdConfig, private val code: Int) : Callable<Any?> {
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        when (code) {
            0 -> dao.insertionAdapterOfUssdConfig.insertAndReturnId(config)
            1 -> dao.deletionAdapterOfUssdConfig.handle(config)
            else -> dao.updateAdapterOfUssdConfig.handle(config)
        }
    })
}

/** sms_rules: [code] 1 inserts, 0 updates, 2 deletes. */
class SmsRuleWriteTask(private val dao: UssdDaoImpl, private val rule: SmsRule, private val code: Int) : Callable<Any?> {
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        when (code) {
            1 -> dao.insertionAdapterOfSmsRule.insertAndReturnId(rule)
            0 -> dao.updateAdapterOfSmsRule.handle(rule)
            else -> dao.deletionAdapterOfSmsRule.handle(rule)
        }
    })
}

/** sms_rule_actions: [code] 1 inserts, 0 deletes. */
class SmsRuleActionWriteTask(private val dao: UssdDaoImpl, private val action: SmsRuleAction, private val code: Int) : Callable<Any?> {
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        if (code == 1) dao.insertionAdapterOfSmsRuleAction.insertAndReturnId(action) else dao.deletionAdapterOfSmsRuleAction.handle(action)
    })
}

/**
 * Deletes by one Long: [kind] 0 removes the actions of rule [value] (UssdDaoImpl), 1 the
 * ussd_logs older than [value] (SmsLogDaoImpl).
 */
class DeleteByLongTask(private val kind: Int, private val value: Long, private val dao: Any) : Callable<Any?> {
    override fun call(): Any? = if (kind == 0) {
        (dao as UssdDaoImpl).database.runInTransaction(Callable<Any?> { dao.preparedStmtOfDeleteActionsForRule.executeWith(value) })
    } else {
        (dao as SmsLogDaoImpl).database.runInTransaction(Callable<Any?> { dao.preparedStmtOfDeleteOldLogs.executeWith(value) })
    }
}
