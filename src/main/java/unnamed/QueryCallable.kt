/*
 * Runs one prepared Room SQL query against the DAO's database and turns the result cursor into
 * entity objects. The integer kind passed to the constructor chooses how the rows are mapped. call
 * and callAny send each kind to one of three places: a list mapper through queryList, an inline
 * single-row mapper for kinds 1 and 3, or queryCount for kind 11 and for every kind that callAny
 * does not list. Each entity mapper looks up its column positions by name once, then reads the
 * rows in cursor order. Releasing the shared query object is split between the single-row and
 * count paths, querySchedules for kind 5, and finalize for the other kinds.
 */
package unnamed

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import unnamed.SmsRuleDaoImpl
import com.elrolio.manager.data.entity.ExecutionStatus
import com.elrolio.manager.data.entity.ScheduleExecution
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsTemplate
import com.elrolio.manager.data.entity.SmsType
import java.util.concurrent.Callable

// kind selects which query this callable runs and how its result is mapped
class QueryCallable<T>(private val dao: SmsRuleDaoImpl, private val query: RoomSQLiteQuery, private val kind: Int) : Callable<T> {

    /**
     * Builds one SmsTemplate per row and is reached only through kind 0. It never releases the
     * query, so kind 0 depends on finalize for that.
     */
    private fun queryTemplates(): java.util.ArrayList<SmsTemplate> {
        // The use block closes the cursor when the block ends, including when a row conversion
        // throws.
        return query(dao.database, query, false).use { cursor ->
            val idIdx = getColumnIndexOrThrow(cursor, "id"); val nameIdx = getColumnIndexOrThrow(cursor, "name")
            // getColumnIndexOrThrow throws if a named column is absent from the result, so a query
            // that leaves out any of these six columns fails before any row is read.
            val contentIdx = getColumnIndexOrThrow(cursor, "content"); val duIdx = getColumnIndexOrThrow(cursor, "description")
            val createdIdx = getColumnIndexOrThrow(cursor, "createdAt"); val updatedIdx = getColumnIndexOrThrow(cursor, "updatedAt")
            // The list capacity comes from cursor.count, so a three-row result starts with
            // capacity 3.
            val result = java.util.ArrayList<SmsTemplate>(cursor.count)
            while (cursor.moveToNext()) {
                // description is the only column checked for NULL here; the other five are read
                // directly.
                result.add(SmsTemplate(cursor.getLong(idIdx), cursor.getString(nameIdx), cursor.getString(contentIdx), if (cursor.isNull(duIdx)) null else cursor.getString(duIdx), cursor.getLong(createdIdx), cursor.getLong(updatedIdx)))
            }
            // The list is the value of the use block and is returned after the cursor has been
            // closed.
            result
        }
    }

    // list queries that do not release their statement themselves release it here
    @Throws(Throwable::class) protected fun finalize() {
        // Kinds 1, 3, 5, 11 and above already call query.release() in their own finally blocks, so
        // adding any of them here would call it a second time.
        when (kind) { 0, 2, 4, 6, 7, 8, 9, 10 -> query.release() }
    }

    /**
     * Reads the first column of the first row as an Int. For example, a COUNT(*) query whose
     * single row holds 7 returns 7.
     */
    fun queryCount(): Int {
        // An empty result gives 0, and only the first column of the first row is read. query.release()
        // runs on every path, even when the read throws.
        return try { query(dao.database, query, false).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 } } finally { query.release() }
    }

    /**
     * Shared by kinds 2, 4 and 5, which map every row the same way and differ only in whether the
     * finally block releases the query.
     */
    private fun querySchedules(): java.util.ArrayList<SmsSchedule> {
        return try {
            query(dao.database, query, false).use { cursor ->
                val idIdx = getColumnIndexOrThrow(cursor, "id"); val nameIdx = getColumnIndexOrThrow(cursor, "name")
                val groupIdIdx = getColumnIndexOrThrow(cursor, "groupId"); val templateIdIdx = getColumnIndexOrThrow(cursor, "templateId")
                // scheduleType holds an enum name as text; ScheduleType.valueOf throws
                // IllegalArgumentException for any text that matches no constant, which aborts the
                // whole list.
                val messageIdx = getColumnIndexOrThrow(cursor, "message"); val typeIdx = getColumnIndexOrThrow(cursor, "scheduleType")
                val executeAtIdx = getColumnIndexOrThrow(cursor, "executeAt"); val cronIdx = getColumnIndexOrThrow(cursor, "cronExpression")
                // isActive is stored as an integer, and any nonzero value maps to true. So 1 and 2
                // both read as active, and only 0 reads as inactive.
                val simSlotIdx = getColumnIndexOrThrow(cursor, "simSlot"); val isActiveIdx = getColumnIndexOrThrow(cursor, "isActive")
                val lastExecIdx = getColumnIndexOrThrow(cursor, "lastExecutedAt"); val nextExecIdx = getColumnIndexOrThrow(cursor, "nextExecutionAt")
                val createdIdx = getColumnIndexOrThrow(cursor, "createdAt"); val updatedIdx = getColumnIndexOrThrow(cursor, "updatedAt")
                val result = java.util.ArrayList<SmsSchedule>(cursor.count)
                while (cursor.moveToNext()) {
                    // Every nullable column is tested with isNull before it is read, so a NULL
                    // becomes Kotlin null instead of a number or string.
                    result.add(SmsSchedule(cursor.getLong(idIdx), cursor.getString(nameIdx), if (cursor.isNull(groupIdIdx)) null else cursor.getLong(groupIdIdx), if (cursor.isNull(templateIdIdx)) null else cursor.getLong(templateIdIdx), cursor.getString(messageIdx), ScheduleType.valueOf(cursor.getString(typeIdx)), if (cursor.isNull(executeAtIdx)) null else cursor.getLong(executeAtIdx), if (cursor.isNull(cronIdx)) null else cursor.getString(cronIdx), if (cursor.isNull(simSlotIdx)) null else cursor.getInt(simSlotIdx), cursor.getInt(isActiveIdx) != 0, if (cursor.isNull(lastExecIdx)) null else cursor.getLong(lastExecIdx), if (cursor.isNull(nextExecIdx)) null else cursor.getLong(nextExecIdx), cursor.getLong(createdIdx), cursor.getLong(updatedIdx)))
                }
                result
            }
        } finally { if (kind == 5) query.release() }
    }

    /**
     * Maps rows for kind 6. The status text goes through ExecutionStatus.valueOf, and errorLog is
     * the only nullable column.
     */
    private fun queryExecutions(): java.util.ArrayList<ScheduleExecution> {
        return query(dao.database, query, false).use { cursor ->
            val idIdx = getColumnIndexOrThrow(cursor, "id"); val schedIdIdx = getColumnIndexOrThrow(cursor, "scheduleId")
            val execAtIdx = getColumnIndexOrThrow(cursor, "executedAt"); val statusIdx = getColumnIndexOrThrow(cursor, "status")
            val sentIdx = getColumnIndexOrThrow(cursor, "sentCount"); val failedIdx = getColumnIndexOrThrow(cursor, "failedCount")
            val errorIdx = getColumnIndexOrThrow(cursor, "errorLog")
            val result = java.util.ArrayList<ScheduleExecution>(cursor.count)
            while (cursor.moveToNext()) {
                // sentCount and failedCount are read as Int, and executedAt and scheduleId are
                // read as Long.
                result.add(ScheduleExecution(cursor.getLong(idIdx), cursor.getLong(schedIdIdx), cursor.getLong(execAtIdx), ExecutionStatus.valueOf(cursor.getString(statusIdx)), cursor.getInt(sentIdx), cursor.getInt(failedIdx), if (cursor.isNull(errorIdx)) null else cursor.getString(errorIdx)))
            }
            result
        }
    }

    /**
     * Reached through the else branch of queryList, which callAny uses for kinds 7 to 10. The
     * query is not released here, so those kinds depend on finalize.
     */
    private fun queryLogs(): java.util.ArrayList<SmsLog> {
        return query(dao.database, query, false).use { cursor ->
            val idIdx = getColumnIndexOrThrow(cursor, "id"); val contactIdx = getColumnIndexOrThrow(cursor, "contactId")
            val schedIdx = getColumnIndexOrThrow(cursor, "scheduleId"); val phoneIdx = getColumnIndexOrThrow(cursor, "phoneNumber")
            val msgIdx = getColumnIndexOrThrow(cursor, "message"); val typeIdx = getColumnIndexOrThrow(cursor, "type")
            val statusIdx = getColumnIndexOrThrow(cursor, "status"); val slotIdx = getColumnIndexOrThrow(cursor, "simSlot")
            val errorIdx = getColumnIndexOrThrow(cursor, "errorMessage"); val tsIdx = getColumnIndexOrThrow(cursor, "timestamp")
            val result = java.util.ArrayList<SmsLog>(cursor.count)
            while (cursor.moveToNext()) {
                // contactId, scheduleId, simSlot and errorMessage may be NULL. type and status
                // must name constants of SmsType and SmsStatus, or valueOf throws.
                result.add(SmsLog(cursor.getLong(idIdx), if (cursor.isNull(contactIdx)) null else cursor.getLong(contactIdx), if (cursor.isNull(schedIdx)) null else cursor.getLong(schedIdx), cursor.getString(phoneIdx), cursor.getString(msgIdx), SmsType.valueOf(cursor.getString(typeIdx)), SmsStatus.valueOf(cursor.getString(statusIdx)), if (cursor.isNull(slotIdx)) null else cursor.getInt(slotIdx), if (cursor.isNull(errorIdx)) null else cursor.getString(errorIdx), cursor.getLong(tsIdx)))
            }
            result
        }
    }

    /**
     * Kinds 2, 4 and 5 share the schedule mapping, but only kind 5 calls query.release() inside
     * querySchedules, which is why finalize leaves 5 out. Kinds 7 to 10 fall through to the log
     * mapping.
     */
    fun queryList(): java.util.ArrayList<*> = when (kind) { 0 -> queryTemplates(); 2, 4 -> querySchedules(); 5 -> querySchedules(); 6 -> queryExecutions(); else -> queryLogs() }

    /**
     * The cast is unchecked, so a T that does not match the kind's actual result fails with
     * ClassCastException only when the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class) override fun call(): T = callAny() as T

    // The result's type follows kind: a list, one row or null, or a count.
    fun callAny(): Any? = when (kind) {
        // Kind 1 returns a single SmsTemplate built from the first row only, or null when the
        // result is empty. It resolves the same six columns as queryTemplates.
        0 -> queryList(); 1 -> try { query(dao.database, query, false).use { cursor -> val idIdx=getColumnIndexOrThrow(cursor,"id"); val n=getColumnIndexOrThrow(cursor,"name"); val c=getColumnIndexOrThrow(cursor,"content"); val d=getColumnIndexOrThrow(cursor,"description"); val cR=getColumnIndexOrThrow(cursor,"createdAt"); val uA=getColumnIndexOrThrow(cursor,"updatedAt"); if(cursor.moveToFirst()){SmsTemplate(cursor.getLong(idIdx),cursor.getString(n),cursor.getString(c),if(cursor.isNull(d))null else cursor.getString(d),cursor.getLong(cR),cursor.getLong(uA))}else null } } finally { query.release() }
        // Kind 3 is the single-row form of querySchedules. It applies the same NULL checks, the
        // same valueOf conversion and the same nonzero test for isActive, and it returns null when
        // the query yields no rows.
        2 -> queryList(); 3 -> try { query(dao.database, query, false).use { cursor -> val idIdx=getColumnIndexOrThrow(cursor,"id"); val n=getColumnIndexOrThrow(cursor,"name"); val gId=getColumnIndexOrThrow(cursor,"groupId"); val tId=getColumnIndexOrThrow(cursor,"templateId"); val msg=getColumnIndexOrThrow(cursor,"message"); val sType=getColumnIndexOrThrow(cursor,"scheduleType"); val exA=getColumnIndexOrThrow(cursor,"executeAt"); val cron=getColumnIndexOrThrow(cursor,"cronExpression"); val sS=getColumnIndexOrThrow(cursor,"simSlot"); val iA=getColumnIndexOrThrow(cursor,"isActive"); val lEA=getColumnIndexOrThrow(cursor,"lastExecutedAt"); val nEA=getColumnIndexOrThrow(cursor,"nextExecutionAt"); val cRt=getColumnIndexOrThrow(cursor,"createdAt"); val uA=getColumnIndexOrThrow(cursor,"updatedAt"); if(cursor.moveToFirst()){SmsSchedule(cursor.getLong(idIdx),cursor.getString(n),if(cursor.isNull(gId))null else cursor.getLong(gId),if(cursor.isNull(tId))null else cursor.getLong(tId),cursor.getString(msg),ScheduleType.valueOf(cursor.getString(sType)),if(cursor.isNull(exA))null else cursor.getLong(exA),if(cursor.isNull(cron))null else cursor.getString(cron),if(cursor.isNull(sS))null else cursor.getInt(sS),cursor.getInt(iA)!=0,if(cursor.isNull(lEA))null else cursor.getLong(lEA),if(cursor.isNull(nEA))null else cursor.getLong(nEA),cursor.getLong(cRt),cursor.getLong(uA))}else null } } finally { query.release() }
        // Kind 11 and the else branch both call queryCount, so any kind above 10, and any negative
        // kind, returns an Int count.
        4,5,6,7,8,9,10 -> queryList(); 11 -> queryCount(); else -> queryCount()
    }
}
