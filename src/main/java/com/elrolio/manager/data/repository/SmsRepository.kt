/*
 * Runs Room queries and writes for SMS templates, schedules, schedule executions and logs, looks
 * up a group's contacts, and fills placeholders in message text. Reads that return a Flow are
 * built with CoroutinesRoom.createFlow over the named tables, so they run again whenever one of
 * those tables changes. One-shot reads and every write go through CoroutinesRoom.execute, writes
 * with the transaction flag set to true. Each database method reaches the database through the
 * cast DAO and hands the query or entity to a task object whose integer picks the operation.
 */
package com.elrolio.manager.data.repository

import android.os.CancellationSignal
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ScheduleExecution
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsTemplate
import com.elrolio.manager.data.entity.SmsType
import kotlinx.coroutines.flow.first
import unnamed.SmsRuleDao
import unnamed.ContactDao2
import unnamed.ContactDao2Impl
import unnamed.SmsRuleDaoImpl
import unnamed.ContactGroupRepository
import unnamed.ContactGroupRepositoryImpl
import androidx.room.CoroutinesRoom
import unnamed.DaoWriteTask
import kotlinx.coroutines.flow.Flow
import unnamed.LogWriteTask
import unnamed.QueryCallable
import androidx.room.RoomSQLiteQuery
import unnamed.ScheduleWriteTask
import unnamed.ComposeHelpers
import unnamed.TemplateWriteTask

// The last argument of QueryCallable and of the write tasks selects the DAO operation to run.
class SmsRepository(
    private val smsDao: SmsRuleDao,
    private val groupDao: ContactGroupRepository,
    private val contactDao: ContactDao2
) {
    // SMS Templates
    fun getAllTemplates(): Flow<List<SmsTemplate>> {
        // Each call casts to the concrete class, so any other SmsRuleDao implementation throws
        // ClassCastException here.
        val dao = smsDao as SmsRuleDaoImpl
        // The second argument of acquire is the number of ? placeholders, so it must match the
        // SQL, here 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_templates ORDER BY name", 0)
        // The Flow re-queries only when a table in this array changes, so the array must name
        // every table the SQL reads.
        val tables = arrayOf("sms_templates")
        // The false flag runs the read outside a transaction; operation 0 is used for the template
        // list.
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 0))
    }
    
    suspend fun getTemplateById(id: Long): SmsTemplate? {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_templates WHERE id = ?", 1)
        // One-shot queries bind through bindLongNewCancellationSignal, which also returns the
        // signal that execute takes.
        val signal = ComposeHelpers.bindLongNewCancellationSignal(query, 1, id)
        // Unlike the Flow reads, this runs once; the signal lets Room cancel the query if the
        // calling coroutine is cancelled.
        return CoroutinesRoom.execute(dao.database, false, signal, QueryCallable(dao, query, 1))
    }
    
    suspend fun saveTemplate(template: SmsTemplate): Long {
        val dao = smsDao as SmsRuleDaoImpl
        // The task's result is cast to Long, so if operation 0 returns anything else, the cast
        // throws ClassCastException.
        return CoroutinesRoom.execute(dao.database, true, TemplateWriteTask(dao, template, 0)) as Long
    }
    
    suspend fun updateTemplate(template: SmsTemplate) {
        val dao = smsDao as SmsRuleDaoImpl
        // Update passes 2 and delete passes 1; ScheduleWriteTask below uses the same numbers for
        // the same methods.
        CoroutinesRoom.execute(dao.database, true, TemplateWriteTask(dao, template, 2))
    }
    
    suspend fun deleteTemplate(template: SmsTemplate) {
        val dao = smsDao as SmsRuleDaoImpl
        CoroutinesRoom.execute(dao.database, true, TemplateWriteTask(dao, template, 1))
    }
    
    // SMS Schedules
    fun getAllSchedules(): Flow<List<SmsSchedule>> {
        val dao = smsDao as SmsRuleDaoImpl
        // DESC puts the newest schedule first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_schedules ORDER BY createdAt DESC", 0)
        val tables = arrayOf("sms_schedules")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 2))
    }
    
    fun getActiveSchedules(): Flow<List<SmsSchedule>> {
        val dao = smsDao as SmsRuleDaoImpl
        // Room stores Boolean columns as integers, so active rows hold 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_schedules WHERE isActive = 1", 0)
        val tables = arrayOf("sms_schedules")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 4))
    }
    
    suspend fun getScheduleById(id: Long): SmsSchedule? {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_schedules WHERE id = ?", 1)
        val signal = ComposeHelpers.bindLongNewCancellationSignal(query, 1, id)
        return CoroutinesRoom.execute(dao.database, false, signal, QueryCallable(dao, query, 3))
    }
    
    suspend fun getSchedulesDueForExecution(currentTime: Long): List<SmsSchedule> {
        val dao = smsDao as SmsRuleDaoImpl
        // A schedule is due when nextExecutionAt is at or before currentTime: with currentTime
        // 1000, rows holding 950 or 1000 match and 1001 does not.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_schedules WHERE isActive = 1 AND nextExecutionAt <= ?", 1)
        val signal = ComposeHelpers.bindLongNewCancellationSignal(query, 1, currentTime)
        // Returns a snapshot list, so schedules that become due later are only found by calling
        // again.
        return CoroutinesRoom.execute(dao.database, false, signal, QueryCallable(dao, query, 5))
    }
    
    suspend fun saveSchedule(schedule: SmsSchedule): Long {
        val dao = smsDao as SmsRuleDaoImpl
        return CoroutinesRoom.execute(dao.database, true, ScheduleWriteTask(dao, schedule, 0)) as Long
    }
    
    suspend fun updateSchedule(schedule: SmsSchedule) {
        val dao = smsDao as SmsRuleDaoImpl
        CoroutinesRoom.execute(dao.database, true, ScheduleWriteTask(dao, schedule, 2))
    }
    
    suspend fun deleteSchedule(schedule: SmsSchedule) {
        val dao = smsDao as SmsRuleDaoImpl
        CoroutinesRoom.execute(dao.database, true, ScheduleWriteTask(dao, schedule, 1))
    }
    
    // Schedule Executions
    fun getScheduleExecutions(scheduleId: Long): Flow<List<ScheduleExecution>> {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM schedule_executions WHERE scheduleId = ? ORDER BY executedAt DESC", 1)
        // createFlow takes no cancellation signal, so the id is bound directly instead of through
        // the helper.
        query.bindLong(1, scheduleId)
        val tables = arrayOf("schedule_executions")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 6))
    }
    
    suspend fun recordScheduleExecution(execution: ScheduleExecution) {
        val dao = smsDao as SmsRuleDaoImpl
        // DaoWriteTask takes the operation number first, unlike the other tasks; logSms uses 8 and
        // deleteSmsLogs uses 9.
        CoroutinesRoom.execute(dao.database, true, DaoWriteTask(7, dao, execution))
    }
    
    // SMS Logs
    fun getRecentLogs(limit: Int = 100): Flow<List<SmsLog>> {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_logs ORDER BY timestamp DESC LIMIT ?", 1)
        // The default is 100 rows; in SQLite a negative LIMIT sets no upper bound, so a negative
        // limit returns every log.
        query.bindLong(1, limit.toLong())
        val tables = arrayOf("sms_logs")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 7))
    }
    
    fun getLogsByType(type: SmsType, limit: Int = 100): Flow<List<SmsLog>> {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_logs WHERE type = ? ORDER BY timestamp DESC LIMIT ?", 2)
        // The enum constant's name is bound, so stored rows must hold constant names and renaming
        // a constant stops it matching older rows.
        query.bindString(1, type.name)
        query.bindLong(2, limit.toLong())
        val tables = arrayOf("sms_logs")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 9))
    }
    
    fun getLogsByStatus(status: SmsStatus): Flow<List<SmsLog>> {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_logs WHERE status = ? ORDER BY timestamp DESC", 1)
        // Same name-based matching as getLogsByType; no LIMIT here, so every log with this status
        // is emitted.
        query.bindString(1, status.name)
        val tables = arrayOf("sms_logs")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 10))
    }
    
    fun getLogsForContact(contactId: Long): Flow<List<SmsLog>> {
        val dao = smsDao as SmsRuleDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_logs WHERE contactId = ? ORDER BY timestamp DESC", 1)
        query.bindLong(1, contactId)
        val tables = arrayOf("sms_logs")
        return CoroutinesRoom.createFlow(dao.database, false, tables, QueryCallable(dao, query, 8))
    }
    
    suspend fun getTotalSentCount(): Int {
        val dao = smsDao as SmsRuleDaoImpl
        // The quoted literals are matched against the same columns the other queries bind with
        // enum names, so they must stay equal to those constant names.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sms_logs WHERE type = 'SENT' AND status = 'SUCCESS'", 0)
        // No parameters to bind, so the signal is created directly rather than by the binding
        // helper.
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, QueryCallable(dao, query, 11))
    }
    
    suspend fun getTotalFailedCount(): Int {
        val dao = smsDao as SmsRuleDaoImpl
        // Counterpart of getTotalSentCount; FAILED sent messages go through operation 12.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sms_logs WHERE type = 'SENT' AND status = 'FAILED'", 0)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, QueryCallable(dao, query, 12))
    }
    
    suspend fun logSms(log: SmsLog): Long {
        val dao = smsDao as SmsRuleDaoImpl
        // The result of operation 8 is cast to Long just as in saveTemplate.
        return CoroutinesRoom.execute(dao.database, true, DaoWriteTask(8, dao, log)) as Long
    }
    
    suspend fun deleteSmsLog(logId: Long) {
        val dao = smsDao as SmsRuleDaoImpl
        // LogWriteTask carries a single Long: a log id with operation 1 here, a timestamp with
        // operation 0 in deleteOldLogs.
        CoroutinesRoom.execute(dao.database, true, LogWriteTask(dao, logId, 1))
    }
    
    suspend fun deleteOldLogs(beforeTimestamp: Long) {
        val dao = smsDao as SmsRuleDaoImpl
        // Operation 0 receives beforeTimestamp in the Long that deleteSmsLog uses for an id.
        CoroutinesRoom.execute(dao.database, true, LogWriteTask(dao, beforeTimestamp, 0))
    }
    
    suspend fun deleteSmsLogs(logIds: List<Long>) {
        val dao = smsDao as SmsRuleDaoImpl
        // The whole list goes to one task run with the transaction flag set.
        CoroutinesRoom.execute(dao.database, true, DaoWriteTask(9, dao, logIds))
    }
    
    // Group operations
    suspend fun getContactsForGroup(groupId: Long): List<Contact> =
        (groupDao as ContactGroupRepositoryImpl).getContactsInGroup(groupId).first()
    
    // Message personalization
    suspend fun personalizeMessage(message: String, contact: Contact): String {
        // Replacements run in this fixed order on the running result, and the English and French
        // placeholders map to the same contact fields: "Bonjour {prenom}" with firstName "Ana"
        // gives "Bonjour Ana". Text inserted by an earlier step is searched again by later ones.
        var result = message
        result = result.replace("{firstName}", contact.firstName)
        result = result.replace("{lastName}", contact.lastName)
        result = result.replace("{prenom}", contact.firstName)
        result = result.replace("{nom}", contact.lastName)
        result = result.replace("{phone}", contact.primaryPhone)
        result = result.replace("{telephone}", contact.primaryPhone)
        
        // Add custom fields if available
        val customFields = (contactDao as ContactDao2Impl).getCustomFields(contact.id)
        // With no custom fields the loop does nothing and the built-in substitutions are returned.
        customFields.forEach { field ->
            // The contact is loaded again for each field; the result is not used
            (contactDao as ContactDao2Impl).getContactById(contact.id)
            // The placeholder is the fieldId in braces: a field whose fieldId prints as 7 replaces
            // every {7} with its value.
            result = result.replace("{${field.fieldId}}", field.value)
        }
        
        // Placeholders that match no built-in name or custom field stay in the text unchanged.
        return result
    }

}
