package unnamed

/**
 * SIM quotas, their usage and USSD schedules (`sms_quotas`, `quota_usage`, `quota_sms_tracking`, `ussd_schedules`, `ussd_schedule_executions`), handed out by ElroLioDatabase.customFieldDao.
 */
interface CustomFieldDao
