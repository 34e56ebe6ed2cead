package unnamed

/**
 * USSD codes and their log (`ussd_configs`, `ussd_logs`), handed out by
 * ElroLioDatabase.smsLogDao. UssdRepository runs its queries through SmsLogDaoImpl and
 * UssdQueryTask, so no caller needs a member here.
 */
interface SmsLogDao
