package unnamed

import com.elrolio.manager.data.entity.SmsLog

/**
 * SMS templates, schedules, their executions and the SMS log (`sms_templates`, `sms_schedules`,
 * `schedule_executions`, `sms_logs`), handed out by ElroLioDatabase.smsRuleDao. SmsRepository
 * runs its queries through SmsRuleDaoImpl and QueryCallable.
 */
interface SmsRuleDao {
    suspend fun insert(log: SmsLog): Long
}

/** The database's type-converter map's name for the SMS DAO. */
typealias SmsScheduleDao = SmsRuleDao
