package unnamed

/**
 * USSD codes and their log (`ussd_configs`, `ussd_logs`), handed out by ElroLioDatabase.smsLogDao.
 */
interface SmsLogDao
