package unnamed

/**
 * SMS templates, schedules, their executions and the SMS log (`sms_templates`, `sms_schedules`, `schedule_executions`, `sms_logs`), handed out by ElroLioDatabase.smsRuleDao.
 */
interface SmsRuleDao

/** The database's type-converter map's name for the SMS DAO. */
typealias SmsScheduleDao = SmsRuleDao
