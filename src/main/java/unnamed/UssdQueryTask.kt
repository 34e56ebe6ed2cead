/*
 * Runs a prepared Room query against the database of owner and turns the cursor rows into
 * UssdConfig or UssdLog objects, with kind choosing both the row mapping and the result shape.
 * call() is the entry point. For kind 2 it reads at most one UssdConfig itself, and for every
 * other kind it hands off to queryList(), which builds an ArrayList. Kinds 0, 1 and 3 map
 * UssdConfig rows, while kind 4 and all other values map UssdLog rows. Every path closes its
 * cursor in a finally block, but the query is released at one of two points: kinds 2 and 3 release
 * it right after reading, and kinds 0, 1, 4 and 5 release it in finalize().
 */
package unnamed

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdLog
import com.elrolio.manager.data.entity.UssdStatus
import java.util.concurrent.Callable

/**
 * Runs one of the USSD queries; [kind] selects the query and how its rows are mapped.
 */
class UssdQueryTask(
    @JvmField val owner: SmsLogDaoImpl,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val kind: Int
) : Callable<Any?> {
    /**
     * The result is either a UssdConfig or null (kind 2), or an ArrayList from queryList() (all
     * other kinds), so callers must cast according to the kind they built the task with.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> queryList()
            1 -> queryList()
            2 -> {
                val database = owner.database
                val query = this.query
                val cursor = query(database, query, false)
                var o: Any? = null
                try {
                    // Every column index is looked up by name before any row is read, so a result
                    // set that lacks one of these columns throws before mapping starts. The
                    // finally block still closes the cursor and releases the query in that case.
                    val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "id")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "name")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "description")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(cursor, "ussdCode")
                    val columnIndexOrThrow5 = getColumnIndexOrThrow(cursor, "operator")
                    val columnIndexOrThrow6 = getColumnIndexOrThrow(cursor, "simSlot")
                    val columnIndexOrThrow7 = getColumnIndexOrThrow(cursor, "isActive")
                    val columnIndexOrThrow8 = getColumnIndexOrThrow(cursor, "parsePattern")
                    val columnIndexOrThrow9 = getColumnIndexOrThrow(cursor, "autoExecute")
                    val columnIndexOrThrow10 = getColumnIndexOrThrow(cursor, "executeInterval")
                    val columnIndexOrThrow11 = getColumnIndexOrThrow(cursor, "lastExecutedAt")
                    val columnIndexOrThrow12 = getColumnIndexOrThrow(cursor, "smsQuota")
                    val columnIndexOrThrow13 = getColumnIndexOrThrow(cursor, "currentBalance")
                    val columnIndexOrThrow14 = getColumnIndexOrThrow(cursor, "createdAt")
                    // Only the first row is used. With zero rows, o stays null and null is
                    // returned, and any rows after the first are ignored.
                    if (cursor.moveToFirst()) {
                        val id = cursor.getLong(columnIndexOrThrow)
                        val name = cursor.getString(columnIndexOrThrow2)
                        // A primitive cursor getter cannot return null, so nullable columns are
                        // checked with isNull first. This keeps a SQL NULL distinct from an empty
                        // string or a 0.
                        val description = (if (cursor.isNull(columnIndexOrThrow3)) null else cursor.getString(columnIndexOrThrow3))
                        val ussdCode = cursor.getString(columnIndexOrThrow4)
                        val operator = (if (cursor.isNull(columnIndexOrThrow5)) null else cursor.getString(columnIndexOrThrow5))
                        val simSlot = (if (cursor.isNull(columnIndexOrThrow6)) null else cursor.getInt(columnIndexOrThrow6))
                        // Booleans are stored as integers and any nonzero value maps to true. For
                        // example, 1 or 2 give true and 0 gives false.
                        val isActive = cursor.getInt(columnIndexOrThrow7) != 0
                        val parsePattern = (if (cursor.isNull(columnIndexOrThrow8)) null else cursor.getString(columnIndexOrThrow8))
                        val autoExecute = cursor.getInt(columnIndexOrThrow9) != 0
                        val executeInterval = if (cursor.isNull(columnIndexOrThrow10)) null else cursor.getLong(columnIndexOrThrow10)
                        val lastExecutedAt = if (cursor.isNull(columnIndexOrThrow11)) null else cursor.getLong(columnIndexOrThrow11)
                        val smsQuota = (if (cursor.isNull(columnIndexOrThrow12)) null else cursor.getInt(columnIndexOrThrow12))
                        val currentBalance = (if (cursor.isNull(columnIndexOrThrow13)) null else cursor.getInt(columnIndexOrThrow13))
                        // createdAt is read inline as a non-null Long. The arguments are
                        // positional, so their order must match the UssdConfig constructor
                        // exactly, or values land in the wrong fields with no error when the types
                        // agree.
                        o = UssdConfig(id, name, description, ussdCode, operator, simSlot, isActive, parsePattern, autoExecute, executeInterval, lastExecutedAt, smsQuota, currentBalance, cursor.getLong(columnIndexOrThrow14))
                    }
                    o
                } finally {
                    // Cleanup runs both on a normal return and when a lookup or getter throws.
                    cursor.close()
                    // Kind 2 releases its query here, which is why finalize() leaves kind 2 alone.
                    query.release()
                }
            }
            3 -> queryList()
            4 -> queryList()
            else -> queryList()
        }
    }

    // Queries that are not released right after running are released here.
    @Throws(Throwable::class)
    protected fun finalize() {
        // This releases only the kinds whose read path does not release the query: 0, 1, 4 and 5.
        // Kinds 2 and 3 already released it in their finally blocks, and every other kind returns
        // without releasing.
        return when (kind) {
            0 -> query.release()
            1 -> query.release()
            4 -> query.release()
            5 -> query.release()
            else -> return
        }
    }

    /**
     * This picks the mapping by kind. Kinds 0, 1 and 3 build UssdConfig lists, and kind 4 and any
     * other value build UssdLog lists. call() never reaches here with kind 2, but a direct call
     * with kind 2 falls into the UssdLog branch.
     */
    fun queryList(): ArrayList<*> {
        return when (kind) {
            0 -> run {
                val cursor = query(owner.database, query, false)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = getColumnIndexOrThrow(cursor, "name")
                    val descIndex = getColumnIndexOrThrow(cursor, "description")
                    val codeIndex = getColumnIndexOrThrow(cursor, "ussdCode")
                    val operatorIndex = getColumnIndexOrThrow(cursor, "operator")
                    val simIndex = getColumnIndexOrThrow(cursor, "simSlot")
                    val activeIndex = getColumnIndexOrThrow(cursor, "isActive")
                    val patternIndex = getColumnIndexOrThrow(cursor, "parsePattern")
                    val autoExecIndex = getColumnIndexOrThrow(cursor, "autoExecute")
                    val intervalIndex = getColumnIndexOrThrow(cursor, "executeInterval")
                    val lastExecIndex = getColumnIndexOrThrow(cursor, "lastExecutedAt")
                    val quotaIndex = getColumnIndexOrThrow(cursor, "smsQuota")
                    val balanceIndex = getColumnIndexOrThrow(cursor, "currentBalance")
                    val createdIndex = getColumnIndexOrThrow(cursor, "createdAt")
                    
                    // The list is presized to the row count, so it does not regrow. With zero rows
                    // the result is an empty list, not null.
                    val result = ArrayList<UssdConfig>(cursor.count)
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once. For example, three rows give three add calls.
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val name = cursor.getString(nameIndex)
                        val desc = if (cursor.isNull(descIndex)) null else cursor.getString(descIndex)
                        val code = cursor.getString(codeIndex)
                        val operator = if (cursor.isNull(operatorIndex)) null else cursor.getString(operatorIndex)
                        // simSlot, interval, quota and balance stay null when the column is NULL,
                        // instead of the 0 a primitive getter would give.
                        val sim = if (cursor.isNull(simIndex)) null else cursor.getInt(simIndex)
                        val active = cursor.getInt(activeIndex) != 0
                        val pattern = if (cursor.isNull(patternIndex)) null else cursor.getString(patternIndex)
                        val autoExec = cursor.getInt(autoExecIndex) != 0
                        val interval = if (cursor.isNull(intervalIndex)) null else cursor.getLong(intervalIndex)
                        val lastExec = if (cursor.isNull(lastExecIndex)) null else cursor.getLong(lastExecIndex)
                        val quota = if (cursor.isNull(quotaIndex)) null else cursor.getInt(quotaIndex)
                        val balance = if (cursor.isNull(balanceIndex)) null else cursor.getInt(balanceIndex)
                        val created = cursor.getLong(createdIndex)
                        
                        // The constructor arguments follow the same positional order as the
                        // single-row mapping in call(), so a change to UssdConfig's constructor
                        // has to be made in every branch.
                        result.add(UssdConfig(id, name, desc, code, operator, sim, active, pattern, autoExec, interval, lastExec, quota, balance, created))
                    }
                    result
                } finally {
                    // Only the cursor is closed here. The query for kind 0 is released later, in
                    // finalize().
                    cursor.close()
                }
            }
            // Kind 1 maps rows exactly like kind 0, so the two differ only in the query supplied
            // by the owner.
            1 -> run {
                val cursor = query(owner.database, query, false)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = getColumnIndexOrThrow(cursor, "name")
                    val descIndex = getColumnIndexOrThrow(cursor, "description")
                    val codeIndex = getColumnIndexOrThrow(cursor, "ussdCode")
                    val operatorIndex = getColumnIndexOrThrow(cursor, "operator")
                    val simIndex = getColumnIndexOrThrow(cursor, "simSlot")
                    val activeIndex = getColumnIndexOrThrow(cursor, "isActive")
                    val patternIndex = getColumnIndexOrThrow(cursor, "parsePattern")
                    val autoExecIndex = getColumnIndexOrThrow(cursor, "autoExecute")
                    val intervalIndex = getColumnIndexOrThrow(cursor, "executeInterval")
                    val lastExecIndex = getColumnIndexOrThrow(cursor, "lastExecutedAt")
                    val quotaIndex = getColumnIndexOrThrow(cursor, "smsQuota")
                    val balanceIndex = getColumnIndexOrThrow(cursor, "currentBalance")
                    val createdIndex = getColumnIndexOrThrow(cursor, "createdAt")
                    
                    val result = ArrayList<UssdConfig>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val name = cursor.getString(nameIndex)
                        val desc = if (cursor.isNull(descIndex)) null else cursor.getString(descIndex)
                        val code = cursor.getString(codeIndex)
                        val operator = if (cursor.isNull(operatorIndex)) null else cursor.getString(operatorIndex)
                        val sim = if (cursor.isNull(simIndex)) null else cursor.getInt(simIndex)
                        val active = cursor.getInt(activeIndex) != 0
                        val pattern = if (cursor.isNull(patternIndex)) null else cursor.getString(patternIndex)
                        val autoExec = cursor.getInt(autoExecIndex) != 0
                        val interval = if (cursor.isNull(intervalIndex)) null else cursor.getLong(intervalIndex)
                        val lastExec = if (cursor.isNull(lastExecIndex)) null else cursor.getLong(lastExecIndex)
                        val quota = if (cursor.isNull(quotaIndex)) null else cursor.getInt(quotaIndex)
                        val balance = if (cursor.isNull(balanceIndex)) null else cursor.getInt(balanceIndex)
                        val created = cursor.getLong(createdIndex)
                        
                        result.add(UssdConfig(id, name, desc, code, operator, sim, active, pattern, autoExec, interval, lastExec, quota, balance, created))
                    }
                    result
                } finally {
                    // As with kind 0, the query is left for finalize() to release.
                    cursor.close()
                }
            }
            // Kind 3 uses the same UssdConfig mapping as kinds 0 and 1. Unlike them, it releases
            // its query in the finally block.
            3 -> run {
                val cursor = query(owner.database, query, false)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = getColumnIndexOrThrow(cursor, "name")
                    val descIndex = getColumnIndexOrThrow(cursor, "description")
                    val codeIndex = getColumnIndexOrThrow(cursor, "ussdCode")
                    val operatorIndex = getColumnIndexOrThrow(cursor, "operator")
                    val simIndex = getColumnIndexOrThrow(cursor, "simSlot")
                    val activeIndex = getColumnIndexOrThrow(cursor, "isActive")
                    val patternIndex = getColumnIndexOrThrow(cursor, "parsePattern")
                    val autoExecIndex = getColumnIndexOrThrow(cursor, "autoExecute")
                    val intervalIndex = getColumnIndexOrThrow(cursor, "executeInterval")
                    val lastExecIndex = getColumnIndexOrThrow(cursor, "lastExecutedAt")
                    val quotaIndex = getColumnIndexOrThrow(cursor, "smsQuota")
                    val balanceIndex = getColumnIndexOrThrow(cursor, "currentBalance")
                    val createdIndex = getColumnIndexOrThrow(cursor, "createdAt")
                    
                    val result = ArrayList<UssdConfig>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val name = cursor.getString(nameIndex)
                        val desc = if (cursor.isNull(descIndex)) null else cursor.getString(descIndex)
                        val code = cursor.getString(codeIndex)
                        val operator = if (cursor.isNull(operatorIndex)) null else cursor.getString(operatorIndex)
                        val sim = if (cursor.isNull(simIndex)) null else cursor.getInt(simIndex)
                        val active = cursor.getInt(activeIndex) != 0
                        val pattern = if (cursor.isNull(patternIndex)) null else cursor.getString(patternIndex)
                        val autoExec = cursor.getInt(autoExecIndex) != 0
                        val interval = if (cursor.isNull(intervalIndex)) null else cursor.getLong(intervalIndex)
                        val lastExec = if (cursor.isNull(lastExecIndex)) null else cursor.getLong(lastExecIndex)
                        val quota = if (cursor.isNull(quotaIndex)) null else cursor.getInt(quotaIndex)
                        val balance = if (cursor.isNull(balanceIndex)) null else cursor.getInt(balanceIndex)
                        val created = cursor.getLong(createdIndex)
                        
                        result.add(UssdConfig(id, name, desc, code, operator, sim, active, pattern, autoExec, interval, lastExec, quota, balance, created))
                    }
                    result
                } finally {
                    cursor.close()
                    // Because kind 3 releases here, finalize() skips it.
                    query.release()
                }
            }
            // Kind 4 maps log rows, which have their own column set and a status stored as text.
            4 -> run {
                val cursor = query(owner.database, query, false)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val configIdIndex = getColumnIndexOrThrow(cursor, "ussdConfigId")
                    val codeIndex = getColumnIndexOrThrow(cursor, "ussdCode")
                    val simIndex = getColumnIndexOrThrow(cursor, "simSlot")
                    val responseIndex = getColumnIndexOrThrow(cursor, "response")
                    val parsedIndex = getColumnIndexOrThrow(cursor, "parsedData")
                    val statusIndex = getColumnIndexOrThrow(cursor, "status")
                    val errorIndex = getColumnIndexOrThrow(cursor, "errorMessage")
                    val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
                    
                    val result = ArrayList<UssdLog>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        // ussdConfigId is nullable, so a log row does not have to point at a
                        // configuration.
                        val configId = if (cursor.isNull(configIdIndex)) null else cursor.getLong(configIdIndex)
                        val code = cursor.getString(codeIndex)
                        val sim = if (cursor.isNull(simIndex)) null else cursor.getInt(simIndex)
                        val response = if (cursor.isNull(responseIndex)) null else cursor.getString(responseIndex)
                        val parsed = if (cursor.isNull(parsedIndex)) null else cursor.getString(parsedIndex)
                        
                        val statusName = cursor.getString(statusIndex)
                        // valueOf needs the stored text to match a UssdStatus constant name
                        // exactly, including case. A name that matches nothing throws
                        // IllegalArgumentException, which stops the whole list, although the
                        // finally block still closes the cursor.
                        val statusEnum = UssdStatus.valueOf(statusName)
                        
                        val error = if (cursor.isNull(errorIndex)) null else cursor.getString(errorIndex)
                        val timestamp = cursor.getLong(timestampIndex)
                        
                        // The positional order must match the UssdLog constructor, with the enum
                        // already converted.
                        result.add(UssdLog(id, configId, code, sim, response, parsed, statusEnum, error, timestamp))
                    }
                    result
                } finally {
                    // The query for kind 4 is released in finalize(), not here.
                    cursor.close()
                }
            }
            else -> run {
                // This branch handles kind 5 and any other unlisted value. It is identical to kind
                // 4, so the kinds differ only in their query and in whether finalize() releases
                // it.
                val cursor = query(owner.database, query, false)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val configIdIndex = getColumnIndexOrThrow(cursor, "ussdConfigId")
                    val codeIndex = getColumnIndexOrThrow(cursor, "ussdCode")
                    val simIndex = getColumnIndexOrThrow(cursor, "simSlot")
                    val responseIndex = getColumnIndexOrThrow(cursor, "response")
                    val parsedIndex = getColumnIndexOrThrow(cursor, "parsedData")
                    val statusIndex = getColumnIndexOrThrow(cursor, "status")
                    val errorIndex = getColumnIndexOrThrow(cursor, "errorMessage")
                    val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
                    
                    val result = ArrayList<UssdLog>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val configId = if (cursor.isNull(configIdIndex)) null else cursor.getLong(configIdIndex)
                        val code = cursor.getString(codeIndex)
                        val sim = if (cursor.isNull(simIndex)) null else cursor.getInt(simIndex)
                        val response = if (cursor.isNull(responseIndex)) null else cursor.getString(responseIndex)
                        val parsed = if (cursor.isNull(parsedIndex)) null else cursor.getString(parsedIndex)
                        
                        val statusName = cursor.getString(statusIndex)
                        // As in kind 4, an unrecognised status name throws and aborts the list.
                        val statusEnum = UssdStatus.valueOf(statusName)
                        
                        val error = if (cursor.isNull(errorIndex)) null else cursor.getString(errorIndex)
                        val timestamp = cursor.getLong(timestampIndex)
                        
                        result.add(UssdLog(id, configId, code, sim, response, parsed, statusEnum, error, timestamp))
                    }
                    result
                } finally {
                    // Only the cursor is closed here. A query for kind 5 is released in
                    // finalize(), and one for any other unlisted kind is not released by this
                    // class.
                    cursor.close()
                }
            }
        }
    }
}
