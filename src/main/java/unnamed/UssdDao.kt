package unnamed

/**
 * SMS rules and their actions (`sms_rules`, `sms_rule_actions`), handed out by ElroLioDatabase.ussdDao.
 */
interface UssdDao

/** SmsRuleRepository's name for the rules DAO. */
typealias SmsRuleActionDao = UssdDao
