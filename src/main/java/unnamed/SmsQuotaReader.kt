/*
 * Turns the rows of one Room query into quota, usage, tracking, USSD schedule or execution
 * entities, or into a single number, with the integer kind choosing one of nineteen branches
 * inside call. Every branch opens a cursor on dao.__db with the given statement, looks up column
 * positions by name, builds entities row by row, and closes the cursor in a finally block. Kinds
 * 2, 3, 5, 6, 8, 11, 12, 13, 14 and 16 also release the statement in that finally, so each of
 * those objects can run its query only once. Kinds 0, 1, 4, 7, 9, 10, 15 and 17 leave the
 * statement open, so call can run again, and finalize releases it later. Callers get the result as
 * Any? and must cast it to the list, entity, nullable entity or Int that their kind returns.
 */
package unnamed

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import unnamed.EnumTypeConverters as EnumConverters
import android.database.Cursor

import com.elrolio.manager.data.entity.QuotaResetPeriod
import com.elrolio.manager.data.entity.QuotaSmsTracking
import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleExecution
import com.elrolio.manager.data.entity.UssdScheduleType

import java.util.concurrent.Callable

// Runs one of the quota and USSD schedule queries, chosen by kind, and maps the rows to entities.
class SmsQuotaReader(
    private val dao: CustomFieldDaoImpl,
    private val statement: RoomSQLiteQuery,
    private val kind: Int
) : Callable<Any?> {

    /**
     * Picks a branch by kind and returns what that branch builds: an ArrayList for kinds 0, 1, 3,
     * 4, 6, 7, 9, 10, 12, 13, 14, 15, 17 and the default, one entity or null for kinds 2, 5, 11
     * and 16, and a boxed Int for kind 8. Exceptions from the query, a column lookup or an enum
     * conversion leave call uncaught, but each branch's finally still closes its cursor first.
     */
    override fun call(): Any? {
        // Kind is fixed at construction, so one object always takes the same branch. Any value
        // outside 0 to 17, negatives included, falls to the else branch and is read as schedule
        // executions.
        when (kind) {
            // Kind 0 returns every row as an SmsQuota list and keeps the statement unreleased, so
            // the same object can be called again; finalize releases the statement for this kind.
            0 -> {
                // Opens the cursor that every read below depends on. It stays open until the
                // finally block, so no entity may be built after the cursor is closed.
                val _cursor: Cursor = query(dao.__db, statement, false)
                try {
                    // Column positions are looked up once, by name, before any row is read. The
                    // SELECT's column order therefore does not matter, but a missing column name
                    // makes the lookup throw before the loop starts.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSimSlot: Int = getColumnIndexOrThrow(_cursor, "simSlot")
                    val _cursorIndexOfQuotaLimit: Int = getColumnIndexOrThrow(_cursor, "quotaLimit")
                    val _cursorIndexOfResetPeriod: Int = getColumnIndexOrThrow(_cursor, "resetPeriod")
                    val _cursorIndexOfResetDay: Int = getColumnIndexOrThrow(_cursor, "resetDay")
                    val _cursorIndexOfRechargeUssdId: Int = getColumnIndexOrThrow(_cursor, "rechargeUssdId")
                    val _cursorIndexOfAutoRecharge: Int = getColumnIndexOrThrow(_cursor, "autoRecharge")
                    val _cursorIndexOfRechargeThreshold: Int = getColumnIndexOrThrow(_cursor, "rechargeThreshold")
                    val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                    // Presizes the list to the cursor's row count. A query with three rows gives
                    // capacity 3, and an empty result gives an empty list with capacity 0, never
                    // null.
                    val _result: ArrayList<SmsQuota> = ArrayList<SmsQuota>(_cursor.getCount())
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one. The loop stops when moveToNext returns false after the last row, and
                    // with zero rows the body never runs.
                    while (_cursor.moveToNext()) {
                        val _item_1: SmsQuota
                        val _tmpId: Long
                        // The id is read as a Long and stored as is, with no check that it is
                        // positive or unique across the rows.
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpName: String
                        // The name is stored in a non-null String. A SQL NULL in this column would
                        // fail Kotlin's non-null check on the platform-typed result and end call
                        // with an exception.
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpSimSlot: Int
                        // The SIM slot is taken as a plain Int; this code does not check its range
                        // against any number of slots.
                        _tmpSimSlot = _cursor.getInt(_cursorIndexOfSimSlot)
                        val _tmpQuotaLimit: Int
                        // The quota limit is copied unchanged, and zero or negative values pass
                        // through the same as any other number.
                        _tmpQuotaLimit = _cursor.getInt(_cursorIndexOfQuotaLimit)
                        val _tmp: String
                        // The reset period comes back as raw text and must match an enum constant
                        // name exactly before it can be converted below.
                        _tmp = _cursor.getString(_cursorIndexOfResetPeriod)
                        dao.__enumConverters.javaClass
                        val _tmpResetPeriod: QuotaResetPeriod
                        // valueOf needs an exact, case-sensitive match with a QuotaResetPeriod
                        // constant name. Any other text, including a value that differs only in
                        // letter case, throws IllegalArgumentException and aborts the whole list,
                        // not only this row.
                        _tmpResetPeriod = QuotaResetPeriod.valueOf(_tmp)
                        // The reset day is nullable. isNull is checked first because getInt has no
                        // way to report NULL, so a missing day stays null and is not read as a
                        // number.
                        val _tmpResetDay: Int?
                        if (_cursor.isNull(_cursorIndexOfResetDay)) {
                            _tmpResetDay = null
                        } else {
                            _tmpResetDay = _cursor.getInt(_cursorIndexOfResetDay)
                        }
                        // The recharge USSD reference follows the same isNull-first pattern. A row
                        // with no linked USSD entry gives null here, while a stored 0 gives 0L.
                        val _tmpRechargeUssdId: Long?
                        if (_cursor.isNull(_cursorIndexOfRechargeUssdId)) {
                            _tmpRechargeUssdId = null
                        } else {
                            _tmpRechargeUssdId = _cursor.getLong(_cursorIndexOfRechargeUssdId)
                        }
                        val _tmpAutoRecharge: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoRecharge)
                        // SQLite keeps booleans as integers, and any non-zero value counts as
                        // true: 1 becomes true, 0 becomes false, and a stray 2 also becomes true.
                        _tmpAutoRecharge = _tmp_1 != 0
                        val _tmpRechargeThreshold: Int
                        // The recharge threshold is read whether or not auto-recharge is on; the
                        // two values are not checked against each other, nor against the quota
                        // limit.
                        _tmpRechargeThreshold = _cursor.getInt(_cursorIndexOfRechargeThreshold)
                        val _tmpIsActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive)
                        // isActive uses the same non-zero rule as autoRecharge, so -1 stored here
                        // would also read as true.
                        _tmpIsActive = _tmp_2 != 0
                        val _tmpCreatedAt: Long
                        // createdAt and updatedAt are copied as raw Longs; this code does not
                        // convert units or compare the two values.
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                        // Arguments are passed by position, so their order must match SmsQuota's
                        // constructor exactly. Two neighbouring Ints or Longs swapped here would
                        // still compile and quietly mix up fields.
                        _item_1 = SmsQuota(_tmpId,_tmpName,_tmpSimSlot,_tmpQuotaLimit,_tmpResetPeriod,_tmpResetDay,_tmpRechargeUssdId,_tmpAutoRecharge,_tmpRechargeThreshold,_tmpIsActive,_tmpCreatedAt,_tmpUpdatedAt)
                        _result.add(_item_1)
                    }
                    // The return value is fixed before the finally runs. The list holds only plain
                    // values read from the cursor, so closing the cursor afterwards does not
                    // affect it.
                    return _result
                } finally {
                    // Only the cursor is closed here. The statement stays alive for later calls of
                    // this kind until finalize releases it.
                    _cursor.close()
                }
            }
            // Kind 1 maps rows exactly as kind 0 does and also keeps its statement for reuse; the
            // two differ only in the query the caller passed in.
            1 -> {
                // Each call opens a new cursor, so running this object twice runs the query twice
                // and returns two separate lists.
                val _cursor_1: Cursor = query(dao.__db, statement, false)
                try {
                    // As in kind 0, every column name must be present in the result set, or the
                    // lookup throws before any SmsQuota is built.
                    val _cursorIndexOfId_1: Int = getColumnIndexOrThrow(_cursor_1, "id")
                    val _cursorIndexOfName_1: Int = getColumnIndexOrThrow(_cursor_1, "name")
                    val _cursorIndexOfSimSlot_1: Int = getColumnIndexOrThrow(_cursor_1, "simSlot")
                    val _cursorIndexOfQuotaLimit_1: Int = getColumnIndexOrThrow(_cursor_1, "quotaLimit")
                    val _cursorIndexOfResetPeriod_1: Int = getColumnIndexOrThrow(_cursor_1, "resetPeriod")
                    val _cursorIndexOfResetDay_1: Int = getColumnIndexOrThrow(_cursor_1, "resetDay")
                    val _cursorIndexOfRechargeUssdId_1: Int = getColumnIndexOrThrow(_cursor_1, "rechargeUssdId")
                    val _cursorIndexOfAutoRecharge_1: Int = getColumnIndexOrThrow(_cursor_1, "autoRecharge")
                    val _cursorIndexOfRechargeThreshold_1: Int = getColumnIndexOrThrow(_cursor_1, "rechargeThreshold")
                    val _cursorIndexOfIsActive_1: Int = getColumnIndexOrThrow(_cursor_1, "isActive")
                    val _cursorIndexOfCreatedAt_1: Int = getColumnIndexOrThrow(_cursor_1, "createdAt")
                    val _cursorIndexOfUpdatedAt_1: Int = getColumnIndexOrThrow(_cursor_1, "updatedAt")
                    // Capacity follows the row count, for example ten rows give a list presized to
                    // ten.
                    val _result_1: ArrayList<SmsQuota> = ArrayList<SmsQuota>(_cursor_1.getCount())
                    while (_cursor_1.moveToNext()) {
                        val _item_3: SmsQuota
                        val _tmpId_1: Long
                        _tmpId_1 = _cursor_1.getLong(_cursorIndexOfId_1)
                        val _tmpName_1: String
                        // A NULL name fails here for the same reason as in kind 0, since the value
                        // goes straight into a non-null String.
                        _tmpName_1 = _cursor_1.getString(_cursorIndexOfName_1)
                        val _tmpSimSlot_1: Int
                        _tmpSimSlot_1 = _cursor_1.getInt(_cursorIndexOfSimSlot_1)
                        val _tmpQuotaLimit_1: Int
                        _tmpQuotaLimit_1 = _cursor_1.getInt(_cursorIndexOfQuotaLimit_1)
                        val _tmp_3: String
                        _tmp_3 = _cursor_1.getString(_cursorIndexOfResetPeriod_1)
                        dao.__enumConverters.javaClass
                        val _tmpResetPeriod_1: QuotaResetPeriod
                        // Any resetPeriod text that is not a QuotaResetPeriod constant name throws
                        // IllegalArgumentException and stops the list from being returned.
                        _tmpResetPeriod_1 = QuotaResetPeriod.valueOf(_tmp_3)
                        val _tmpResetDay_1: Int?
                        if (_cursor_1.isNull(_cursorIndexOfResetDay_1)) {
                            _tmpResetDay_1 = null
                        } else {
                            _tmpResetDay_1 = _cursor_1.getInt(_cursorIndexOfResetDay_1)
                        }
                        val _tmpRechargeUssdId_1: Long?
                        if (_cursor_1.isNull(_cursorIndexOfRechargeUssdId_1)) {
                            _tmpRechargeUssdId_1 = null
                        } else {
                            _tmpRechargeUssdId_1 = _cursor_1.getLong(_cursorIndexOfRechargeUssdId_1)
                        }
                        val _tmpAutoRecharge_1: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor_1.getInt(_cursorIndexOfAutoRecharge_1)
                        // Maps the stored integer to Boolean: 0 gives false, every other value
                        // gives true.
                        _tmpAutoRecharge_1 = _tmp_4 != 0
                        val _tmpRechargeThreshold_1: Int
                        _tmpRechargeThreshold_1 = _cursor_1.getInt(_cursorIndexOfRechargeThreshold_1)
                        val _tmpIsActive_1: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _cursor_1.getInt(_cursorIndexOfIsActive_1)
                        _tmpIsActive_1 = _tmp_5 != 0
                        val _tmpCreatedAt_1: Long
                        _tmpCreatedAt_1 = _cursor_1.getLong(_cursorIndexOfCreatedAt_1)
                        val _tmpUpdatedAt_1: Long
                        _tmpUpdatedAt_1 = _cursor_1.getLong(_cursorIndexOfUpdatedAt_1)
                        // Arguments are positional here too; a reordering of SmsQuota's parameters
                        // would need to be reflected in this call.
                        _item_3 = SmsQuota(_tmpId_1,_tmpName_1,_tmpSimSlot_1,_tmpQuotaLimit_1,_tmpResetPeriod_1,_tmpResetDay_1,_tmpRechargeUssdId_1,_tmpAutoRecharge_1,_tmpRechargeThreshold_1,_tmpIsActive_1,_tmpCreatedAt_1,_tmpUpdatedAt_1)
                        _result_1.add(_item_3)
                    }
                    return _result_1
                } finally {
                    // The statement is not released for kind 1; finalize releases it.
                    _cursor_1.close()
                }
            }
            // Kind 2 reads at most one SmsQuota and releases the statement when done, so this
            // object serves a single call.
            2 -> {
                // The cursor is opened the same way as for the list kinds; only the row handling
                // below differs.
                val _cursor_2: Cursor = query(dao.__db, statement, false)
                try {
                    // Column positions are still looked up by name, even though only one row is
                    // read.
                    val _cursorIndexOfId_2: Int = getColumnIndexOrThrow(_cursor_2, "id")
                    val _cursorIndexOfName_2: Int = getColumnIndexOrThrow(_cursor_2, "name")
                    val _cursorIndexOfSimSlot_2: Int = getColumnIndexOrThrow(_cursor_2, "simSlot")
                    val _cursorIndexOfQuotaLimit_2: Int = getColumnIndexOrThrow(_cursor_2, "quotaLimit")
                    val _cursorIndexOfResetPeriod_2: Int = getColumnIndexOrThrow(_cursor_2, "resetPeriod")
                    val _cursorIndexOfResetDay_2: Int = getColumnIndexOrThrow(_cursor_2, "resetDay")
                    val _cursorIndexOfRechargeUssdId_2: Int = getColumnIndexOrThrow(_cursor_2, "rechargeUssdId")
                    val _cursorIndexOfAutoRecharge_2: Int = getColumnIndexOrThrow(_cursor_2, "autoRecharge")
                    val _cursorIndexOfRechargeThreshold_2: Int = getColumnIndexOrThrow(_cursor_2, "rechargeThreshold")
                    val _cursorIndexOfIsActive_2: Int = getColumnIndexOrThrow(_cursor_2, "isActive")
                    val _cursorIndexOfCreatedAt_2: Int = getColumnIndexOrThrow(_cursor_2, "createdAt")
                    val _cursorIndexOfUpdatedAt_2: Int = getColumnIndexOrThrow(_cursor_2, "updatedAt")
                    // moveToFirst reads only the first row. With five matching rows the other four
                    // are ignored, and with none the result is null.
                    val _result_2: SmsQuota?
                    if (_cursor_2.moveToFirst()) {
                        val _tmpId_2: Long
                        _tmpId_2 = _cursor_2.getLong(_cursorIndexOfId_2)
                        val _tmpName_2: String
                        // The name must be non-null, as in the list kinds; a NULL fails the
                        // non-null String assignment.
                        _tmpName_2 = _cursor_2.getString(_cursorIndexOfName_2)
                        val _tmpSimSlot_2: Int
                        _tmpSimSlot_2 = _cursor_2.getInt(_cursorIndexOfSimSlot_2)
                        val _tmpQuotaLimit_2: Int
                        _tmpQuotaLimit_2 = _cursor_2.getInt(_cursorIndexOfQuotaLimit_2)
                        val _tmp_6: String
                        _tmp_6 = _cursor_2.getString(_cursorIndexOfResetPeriod_2)
                        dao.__enumConverters.javaClass
                        val _tmpResetPeriod_2: QuotaResetPeriod
                        // An unknown reset period text throws here, so the caller gets an
                        // exception, not null.
                        _tmpResetPeriod_2 = QuotaResetPeriod.valueOf(_tmp_6)
                        val _tmpResetDay_2: Int?
                        if (_cursor_2.isNull(_cursorIndexOfResetDay_2)) {
                            _tmpResetDay_2 = null
                        } else {
                            // Read only when the column is not NULL, so a missing reset day
                            // reaches SmsQuota as null.
                            _tmpResetDay_2 = _cursor_2.getInt(_cursorIndexOfResetDay_2)
                        }
                        val _tmpRechargeUssdId_2: Long?
                        if (_cursor_2.isNull(_cursorIndexOfRechargeUssdId_2)) {
                            _tmpRechargeUssdId_2 = null
                        } else {
                            _tmpRechargeUssdId_2 = _cursor_2.getLong(_cursorIndexOfRechargeUssdId_2)
                        }
                        val _tmpAutoRecharge_2: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _cursor_2.getInt(_cursorIndexOfAutoRecharge_2)
                        // autoRecharge is true for any non-zero integer.
                        _tmpAutoRecharge_2 = _tmp_7 != 0
                        val _tmpRechargeThreshold_2: Int
                        _tmpRechargeThreshold_2 = _cursor_2.getInt(_cursorIndexOfRechargeThreshold_2)
                        val _tmpIsActive_2: Boolean
                        val _tmp_8: Int
                        _tmp_8 = _cursor_2.getInt(_cursorIndexOfIsActive_2)
                        _tmpIsActive_2 = _tmp_8 != 0
                        val _tmpCreatedAt_2: Long
                        _tmpCreatedAt_2 = _cursor_2.getLong(_cursorIndexOfCreatedAt_2)
                        val _tmpUpdatedAt_2: Long
                        _tmpUpdatedAt_2 = _cursor_2.getLong(_cursorIndexOfUpdatedAt_2)
                        // The single result is built with the same positional order as in the list
                        // kinds.
                        _result_2 = SmsQuota(_tmpId_2,_tmpName_2,_tmpSimSlot_2,_tmpQuotaLimit_2,_tmpResetPeriod_2,_tmpResetDay_2,_tmpRechargeUssdId_2,_tmpAutoRecharge_2,_tmpRechargeThreshold_2,_tmpIsActive_2,_tmpCreatedAt_2,_tmpUpdatedAt_2)
                    } else {
                        // An empty result gives null, not an exception, so callers must treat a
                        // null return as "no row".
                        _result_2 = null
                    }
                    // The returned object stays valid after the cursor closes, because all its
                    // fields were copied out first.
                    return _result_2
                } finally {
                    // The cursor is closed before the statement is released, so the query's
                    // resources are dropped in the order they were taken.
                    _cursor_2.close()
                    // Releasing here ends this object's use. Kind 2 is left out of finalize, so
                    // the statement is not released a second time.
                    statement.release()
                }
            }
            // Kind 3 returns an SmsQuota list like kinds 0 and 1, but releases its statement in
            // the finally, so it runs only once.
            3 -> {
                // Each row of this cursor becomes one SmsQuota in the returned list.
                val _cursor_3: Cursor = query(dao.__db, statement, false)
                try {
                    // Missing columns throw here, before the finally, but the finally still closes
                    // the cursor and releases the statement.
                    val _cursorIndexOfId_3: Int = getColumnIndexOrThrow(_cursor_3, "id")
                    val _cursorIndexOfName_3: Int = getColumnIndexOrThrow(_cursor_3, "name")
                    val _cursorIndexOfSimSlot_3: Int = getColumnIndexOrThrow(_cursor_3, "simSlot")
                    val _cursorIndexOfQuotaLimit_3: Int = getColumnIndexOrThrow(_cursor_3, "quotaLimit")
                    val _cursorIndexOfResetPeriod_3: Int = getColumnIndexOrThrow(_cursor_3, "resetPeriod")
                    val _cursorIndexOfResetDay_3: Int = getColumnIndexOrThrow(_cursor_3, "resetDay")
                    val _cursorIndexOfRechargeUssdId_3: Int = getColumnIndexOrThrow(_cursor_3, "rechargeUssdId")
                    val _cursorIndexOfAutoRecharge_3: Int = getColumnIndexOrThrow(_cursor_3, "autoRecharge")
                    val _cursorIndexOfRechargeThreshold_3: Int = getColumnIndexOrThrow(_cursor_3, "rechargeThreshold")
                    val _cursorIndexOfIsActive_3: Int = getColumnIndexOrThrow(_cursor_3, "isActive")
                    val _cursorIndexOfCreatedAt_3: Int = getColumnIndexOrThrow(_cursor_3, "createdAt")
                    val _cursorIndexOfUpdatedAt_3: Int = getColumnIndexOrThrow(_cursor_3, "updatedAt")
                    // Empty results give an empty list of capacity 0.
                    val _result_3: ArrayList<SmsQuota> = ArrayList<SmsQuota>(_cursor_3.getCount())
                    // Rows are added in the order the query returns them; nothing here sorts them
                    // again.
                    while (_cursor_3.moveToNext()) {
                        val _item_5: SmsQuota
                        val _tmpId_3: Long
                        _tmpId_3 = _cursor_3.getLong(_cursorIndexOfId_3)
                        val _tmpName_3: String
                        _tmpName_3 = _cursor_3.getString(_cursorIndexOfName_3)
                        val _tmpSimSlot_3: Int
                        _tmpSimSlot_3 = _cursor_3.getInt(_cursorIndexOfSimSlot_3)
                        val _tmpQuotaLimit_3: Int
                        _tmpQuotaLimit_3 = _cursor_3.getInt(_cursorIndexOfQuotaLimit_3)
                        val _tmp_9: String
                        _tmp_9 = _cursor_3.getString(_cursorIndexOfResetPeriod_3)
                        dao.__enumConverters.javaClass
                        val _tmpResetPeriod_3: QuotaResetPeriod
                        // The text must match a QuotaResetPeriod name exactly, or the branch
                        // throws.
                        _tmpResetPeriod_3 = QuotaResetPeriod.valueOf(_tmp_9)
                        val _tmpResetDay_3: Int?
                        if (_cursor_3.isNull(_cursorIndexOfResetDay_3)) {
                            _tmpResetDay_3 = null
                        } else {
                            _tmpResetDay_3 = _cursor_3.getInt(_cursorIndexOfResetDay_3)
                        }
                        val _tmpRechargeUssdId_3: Long?
                        if (_cursor_3.isNull(_cursorIndexOfRechargeUssdId_3)) {
                            _tmpRechargeUssdId_3 = null
                        } else {
                            // A NULL recharge reference becomes null, so a recharge link can be
                            // told apart from a stored 0.
                            _tmpRechargeUssdId_3 = _cursor_3.getLong(_cursorIndexOfRechargeUssdId_3)
                        }
                        val _tmpAutoRecharge_3: Boolean
                        val _tmp_10: Int
                        _tmp_10 = _cursor_3.getInt(_cursorIndexOfAutoRecharge_3)
                        _tmpAutoRecharge_3 = _tmp_10 != 0
                        val _tmpRechargeThreshold_3: Int
                        _tmpRechargeThreshold_3 = _cursor_3.getInt(_cursorIndexOfRechargeThreshold_3)
                        val _tmpIsActive_3: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _cursor_3.getInt(_cursorIndexOfIsActive_3)
                        // isActive becomes true for any non-zero stored value.
                        _tmpIsActive_3 = _tmp_11 != 0
                        val _tmpCreatedAt_3: Long
                        _tmpCreatedAt_3 = _cursor_3.getLong(_cursorIndexOfCreatedAt_3)
                        val _tmpUpdatedAt_3: Long
                        _tmpUpdatedAt_3 = _cursor_3.getLong(_cursorIndexOfUpdatedAt_3)
                        // Positional arguments must keep SmsQuota's parameter order.
                        _item_5 = SmsQuota(_tmpId_3,_tmpName_3,_tmpSimSlot_3,_tmpQuotaLimit_3,_tmpResetPeriod_3,_tmpResetDay_3,_tmpRechargeUssdId_3,_tmpAutoRecharge_3,_tmpRechargeThreshold_3,_tmpIsActive_3,_tmpCreatedAt_3,_tmpUpdatedAt_3)
                        _result_3.add(_item_5)
                    }
                    return _result_3
                } finally {
                    // Cursor first, then statement.
                    _cursor_3.close()
                    // Kind 3 does not appear in finalize, so this is the only release of its
                    // statement.
                    statement.release()
                }
            }
            // Kind 4 returns a QuotaUsage list and keeps its statement for repeated calls;
            // finalize releases it later.
            4 -> {
                // Opens the cursor whose rows each become one QuotaUsage.
                val _cursor_4: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_4: Int = getColumnIndexOrThrow(_cursor_4, "id")
                    // quotaId is looked up like any other column; this code does not check that
                    // the referenced SmsQuota exists.
                    val _cursorIndexOfQuotaId: Int = getColumnIndexOrThrow(_cursor_4, "quotaId")
                    val _cursorIndexOfPeriodStart: Int = getColumnIndexOrThrow(_cursor_4, "periodStart")
                    val _cursorIndexOfPeriodEnd: Int = getColumnIndexOrThrow(_cursor_4, "periodEnd")
                    // Used and remaining counts come from separate columns and are not checked
                    // against each other. A row storing 7 used and 93 remaining is taken exactly
                    // as stored, even if their sum does not match a quota limit.
                    val _cursorIndexOfSmsUsed: Int = getColumnIndexOrThrow(_cursor_4, "smsUsed")
                    val _cursorIndexOfSmsRemaining: Int = getColumnIndexOrThrow(_cursor_4, "smsRemaining")
                    val _cursorIndexOfWasRecharged: Int = getColumnIndexOrThrow(_cursor_4, "wasRecharged")
                    val _cursorIndexOfRechargeTimestamp: Int = getColumnIndexOrThrow(_cursor_4, "rechargeTimestamp")
                    val _cursorIndexOfCreatedAt_4: Int = getColumnIndexOrThrow(_cursor_4, "createdAt")
                    // Capacity equals the row count, for example four usage periods give capacity
                    // 4.
                    val _result_4: ArrayList<QuotaUsage> = ArrayList<QuotaUsage>(_cursor_4.getCount())
                    // Loops until moveToNext returns false, so every row becomes one QuotaUsage,
                    // in the query's order.
                    while (_cursor_4.moveToNext()) {
                        val _item_7: QuotaUsage
                        val _tmpId_4: Long
                        _tmpId_4 = _cursor_4.getLong(_cursorIndexOfId_4)
                        val _tmpQuotaId: Long
                        _tmpQuotaId = _cursor_4.getLong(_cursorIndexOfQuotaId)
                        val _tmpPeriodStart: Long
                        // periodStart and periodEnd are copied as raw Longs; nothing here checks
                        // that the start comes before the end.
                        _tmpPeriodStart = _cursor_4.getLong(_cursorIndexOfPeriodStart)
                        val _tmpPeriodEnd: Long
                        _tmpPeriodEnd = _cursor_4.getLong(_cursorIndexOfPeriodEnd)
                        val _tmpSmsUsed: Int
                        _tmpSmsUsed = _cursor_4.getInt(_cursorIndexOfSmsUsed)
                        val _tmpSmsRemaining: Int
                        _tmpSmsRemaining = _cursor_4.getInt(_cursorIndexOfSmsRemaining)
                        val _tmpWasRecharged: Boolean
                        val _tmp_12: Int
                        _tmp_12 = _cursor_4.getInt(_cursorIndexOfWasRecharged)
                        // wasRecharged is true for any non-zero value.
                        _tmpWasRecharged = _tmp_12 != 0
                        // rechargeTimestamp is nullable and is read on its own; the code does not
                        // require it to be set when wasRecharged is true, or null when it is
                        // false.
                        val _tmpRechargeTimestamp: Long?
                        if (_cursor_4.isNull(_cursorIndexOfRechargeTimestamp)) {
                            _tmpRechargeTimestamp = null
                        } else {
                            _tmpRechargeTimestamp = _cursor_4.getLong(_cursorIndexOfRechargeTimestamp)
                        }
                        val _tmpCreatedAt_4: Long
                        _tmpCreatedAt_4 = _cursor_4.getLong(_cursorIndexOfCreatedAt_4)
                        // QuotaUsage receives nine values in positional order; periodStart and
                        // periodEnd are both Longs, so swapping them would compile without error.
                        _item_7 = QuotaUsage(_tmpId_4,_tmpQuotaId,_tmpPeriodStart,_tmpPeriodEnd,_tmpSmsUsed,_tmpSmsRemaining,_tmpWasRecharged,_tmpRechargeTimestamp,_tmpCreatedAt_4)
                        _result_4.add(_item_7)
                    }
                    // The finished list is returned before the finally closes the cursor.
                    return _result_4
                } finally {
                    // No release here; kind 4 relies on finalize to release the statement.
                    _cursor_4.close()
                }
            }
            // Kind 5 reads at most one QuotaUsage and releases the statement afterwards.
            5 -> {
                // Only the cursor's first row is used below, even if the query returns more.
                val _cursor_5: Cursor = query(dao.__db, statement, false)
                try {
                    // Lookups by name happen before moveToFirst, so a missing column throws even
                    // when the result is empty.
                    val _cursorIndexOfId_5: Int = getColumnIndexOrThrow(_cursor_5, "id")
                    val _cursorIndexOfQuotaId_1: Int = getColumnIndexOrThrow(_cursor_5, "quotaId")
                    val _cursorIndexOfPeriodStart_1: Int = getColumnIndexOrThrow(_cursor_5, "periodStart")
                    val _cursorIndexOfPeriodEnd_1: Int = getColumnIndexOrThrow(_cursor_5, "periodEnd")
                    val _cursorIndexOfSmsUsed_1: Int = getColumnIndexOrThrow(_cursor_5, "smsUsed")
                    val _cursorIndexOfSmsRemaining_1: Int = getColumnIndexOrThrow(_cursor_5, "smsRemaining")
                    val _cursorIndexOfWasRecharged_1: Int = getColumnIndexOrThrow(_cursor_5, "wasRecharged")
                    val _cursorIndexOfRechargeTimestamp_1: Int = getColumnIndexOrThrow(_cursor_5, "rechargeTimestamp")
                    val _cursorIndexOfCreatedAt_5: Int = getColumnIndexOrThrow(_cursor_5, "createdAt")
                    // Null when the query returns no rows; otherwise the first row's QuotaUsage.
                    val _result_5: QuotaUsage?
                    if (_cursor_5.moveToFirst()) {
                        val _tmpId_5: Long
                        _tmpId_5 = _cursor_5.getLong(_cursorIndexOfId_5)
                        val _tmpQuotaId_1: Long
                        _tmpQuotaId_1 = _cursor_5.getLong(_cursorIndexOfQuotaId_1)
                        val _tmpPeriodStart_1: Long
                        _tmpPeriodStart_1 = _cursor_5.getLong(_cursorIndexOfPeriodStart_1)
                        val _tmpPeriodEnd_1: Long
                        _tmpPeriodEnd_1 = _cursor_5.getLong(_cursorIndexOfPeriodEnd_1)
                        val _tmpSmsUsed_1: Int
                        _tmpSmsUsed_1 = _cursor_5.getInt(_cursorIndexOfSmsUsed_1)
                        val _tmpSmsRemaining_1: Int
                        _tmpSmsRemaining_1 = _cursor_5.getInt(_cursorIndexOfSmsRemaining_1)
                        val _tmpWasRecharged_1: Boolean
                        val _tmp_13: Int
                        _tmp_13 = _cursor_5.getInt(_cursorIndexOfWasRecharged_1)
                        // Stored 0 reads as false and any other integer as true.
                        _tmpWasRecharged_1 = _tmp_13 != 0
                        val _tmpRechargeTimestamp_1: Long?
                        if (_cursor_5.isNull(_cursorIndexOfRechargeTimestamp_1)) {
                            // A NULL recharge time stays null, not 0.
                            _tmpRechargeTimestamp_1 = null
                        } else {
                            _tmpRechargeTimestamp_1 = _cursor_5.getLong(_cursorIndexOfRechargeTimestamp_1)
                        }
                        val _tmpCreatedAt_5: Long
                        _tmpCreatedAt_5 = _cursor_5.getLong(_cursorIndexOfCreatedAt_5)
                        // Built from the first row only, with the same argument order as kind 4.
                        _result_5 = QuotaUsage(_tmpId_5,_tmpQuotaId_1,_tmpPeriodStart_1,_tmpPeriodEnd_1,_tmpSmsUsed_1,_tmpSmsRemaining_1,_tmpWasRecharged_1,_tmpRechargeTimestamp_1,_tmpCreatedAt_5)
                    } else {
                        // No row gives null, which the caller must handle.
                        _result_5 = null
                    }
                    return _result_5
                } finally {
                    // Closing the cursor comes before releasing the statement.
                    _cursor_5.close()
                    // Kind 5 is not listed in finalize, so this is its only release.
                    statement.release()
                }
            }
            // Kind 6 returns a QuotaUsage list like kind 4 but releases its statement in the
            // finally, so the object is single-use.
            6 -> {
                // Each row here becomes one QuotaUsage in the list.
                val _cursor_6: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_6: Int = getColumnIndexOrThrow(_cursor_6, "id")
                    val _cursorIndexOfQuotaId_2: Int = getColumnIndexOrThrow(_cursor_6, "quotaId")
                    val _cursorIndexOfPeriodStart_2: Int = getColumnIndexOrThrow(_cursor_6, "periodStart")
                    val _cursorIndexOfPeriodEnd_2: Int = getColumnIndexOrThrow(_cursor_6, "periodEnd")
                    val _cursorIndexOfSmsUsed_2: Int = getColumnIndexOrThrow(_cursor_6, "smsUsed")
                    val _cursorIndexOfSmsRemaining_2: Int = getColumnIndexOrThrow(_cursor_6, "smsRemaining")
                    val _cursorIndexOfWasRecharged_2: Int = getColumnIndexOrThrow(_cursor_6, "wasRecharged")
                    val _cursorIndexOfRechargeTimestamp_2: Int = getColumnIndexOrThrow(_cursor_6, "rechargeTimestamp")
                    val _cursorIndexOfCreatedAt_6: Int = getColumnIndexOrThrow(_cursor_6, "createdAt")
                    // An empty result gives an empty list, not null.
                    val _result_6: ArrayList<QuotaUsage> = ArrayList<QuotaUsage>(_cursor_6.getCount())
                    while (_cursor_6.moveToNext()) {
                        val _item_9: QuotaUsage
                        val _tmpId_6: Long
                        _tmpId_6 = _cursor_6.getLong(_cursorIndexOfId_6)
                        val _tmpQuotaId_2: Long
                        _tmpQuotaId_2 = _cursor_6.getLong(_cursorIndexOfQuotaId_2)
                        val _tmpPeriodStart_2: Long
                        _tmpPeriodStart_2 = _cursor_6.getLong(_cursorIndexOfPeriodStart_2)
                        val _tmpPeriodEnd_2: Long
                        _tmpPeriodEnd_2 = _cursor_6.getLong(_cursorIndexOfPeriodEnd_2)
                        val _tmpSmsUsed_2: Int
                        _tmpSmsUsed_2 = _cursor_6.getInt(_cursorIndexOfSmsUsed_2)
                        val _tmpSmsRemaining_2: Int
                        _tmpSmsRemaining_2 = _cursor_6.getInt(_cursorIndexOfSmsRemaining_2)
                        val _tmpWasRecharged_2: Boolean
                        val _tmp_14: Int
                        _tmp_14 = _cursor_6.getInt(_cursorIndexOfWasRecharged_2)
                        // Any non-zero wasRecharged value means true.
                        _tmpWasRecharged_2 = _tmp_14 != 0
                        val _tmpRechargeTimestamp_2: Long?
                        if (_cursor_6.isNull(_cursorIndexOfRechargeTimestamp_2)) {
                            // A NULL timestamp gives null, so it can be told apart from a recharge
                            // recorded at time 0.
                            _tmpRechargeTimestamp_2 = null
                        } else {
                            _tmpRechargeTimestamp_2 = _cursor_6.getLong(_cursorIndexOfRechargeTimestamp_2)
                        }
                        val _tmpCreatedAt_6: Long
                        _tmpCreatedAt_6 = _cursor_6.getLong(_cursorIndexOfCreatedAt_6)
                        // Positional order matches kind 4's QuotaUsage construction.
                        _item_9 = QuotaUsage(_tmpId_6,_tmpQuotaId_2,_tmpPeriodStart_2,_tmpPeriodEnd_2,_tmpSmsUsed_2,_tmpSmsRemaining_2,_tmpWasRecharged_2,_tmpRechargeTimestamp_2,_tmpCreatedAt_6)
                        _result_6.add(_item_9)
                    }
                    return _result_6
                } finally {
                    // Closes the cursor before the statement is released.
                    _cursor_6.close()
                    // Kind 6's statement is released only here, since finalize skips kind 6.
                    statement.release()
                }
            }
            // Kind 7 returns QuotaSmsTracking rows and keeps its statement for reuse until
            // finalize.
            7 -> {
                // Each tracking row links a usage record to an SMS log entry by id.
                val _cursor_7: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_7: Int = getColumnIndexOrThrow(_cursor_7, "id")
                    val _cursorIndexOfQuotaUsageId: Int = getColumnIndexOrThrow(_cursor_7, "quotaUsageId")
                    // smsLogId is read as a non-null Long; this column has no isNull check, so a
                    // NULL here would come back from getLong as a number, not as null.
                    val _cursorIndexOfSmsLogId: Int = getColumnIndexOrThrow(_cursor_7, "smsLogId")
                    val _cursorIndexOfWasIncludedInQuota: Int = getColumnIndexOrThrow(_cursor_7, "wasIncludedInQuota")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor_7, "timestamp")
                    // Capacity follows the row count, like the other list kinds.
                    val _result_7: ArrayList<QuotaSmsTracking> = ArrayList<QuotaSmsTracking>(_cursor_7.getCount())
                    while (_cursor_7.moveToNext()) {
                        val _item_11: QuotaSmsTracking
                        val _tmpId_7: Long
                        _tmpId_7 = _cursor_7.getLong(_cursorIndexOfId_7)
                        val _tmpQuotaUsageId: Long
                        _tmpQuotaUsageId = _cursor_7.getLong(_cursorIndexOfQuotaUsageId)
                        val _tmpSmsLogId: Long
                        _tmpSmsLogId = _cursor_7.getLong(_cursorIndexOfSmsLogId)
                        val _tmpWasIncludedInQuota: Boolean
                        val _tmp_15: Int
                        _tmp_15 = _cursor_7.getInt(_cursorIndexOfWasIncludedInQuota)
                        // wasIncludedInQuota is true for any non-zero value, for example 1 or 5,
                        // and false only for 0.
                        _tmpWasIncludedInQuota = _tmp_15 != 0
                        val _tmpTimestamp: Long
                        // The timestamp is copied as a raw Long with no conversion.
                        _tmpTimestamp = _cursor_7.getLong(_cursorIndexOfTimestamp)
                        // Five positional arguments; quotaUsageId and smsLogId are both Longs, so
                        // their order matters and the compiler would not catch a swap.
                        _item_11 = QuotaSmsTracking(_tmpId_7,_tmpQuotaUsageId,_tmpSmsLogId,_tmpWasIncludedInQuota,_tmpTimestamp)
                        _result_7.add(_item_11)
                    }
                    // Returns all tracking rows in the query's order.
                    return _result_7
                } finally {
                    // No release for kind 7; finalize handles it.
                    _cursor_7.close()
                }
            }
            // Kind 8 returns one Int taken from the first column of the first row, and releases
            // the statement afterwards.
            8 -> {
                // No columns are looked up by name here, so the column's alias in the query does
                // not matter.
                val _cursor_8: Cursor = query(dao.__db, statement, false)
                try {
                    // Holds the number returned; it stays 0 when the result has no rows.
                    val _result_8: Int
                    if (_cursor_8.moveToFirst()) {
                        val _tmp_16: Int
                        // Reads by position 0, not by name. If the first row's first column holds
                        // 12, call returns 12.
                        _tmp_16 = _cursor_8.getInt(0)
                        _result_8 = _tmp_16
                    } else {
                        // An empty result gives 0, not null, so callers cannot tell "no rows"
                        // apart from a stored 0.
                        _result_8 = 0
                    }
                    // The Int is boxed in the Any? return value, so callers must cast it back to
                    // Int.
                    return _result_8
                } finally {
                    // The cursor is closed even when getInt throws.
                    _cursor_8.close()
                    // Kind 8 is not in finalize, so the statement is released only here.
                    statement.release()
                }
            }
            // Kind 9 returns a UssdSchedule list and keeps the statement until finalize.
            9 -> {
                // Each row here becomes one UssdSchedule.
                val _cursor_9: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_8: Int = getColumnIndexOrThrow(_cursor_9, "id")
                    // ussdConfigId is a required Long, while linkedQuotaId below is optional.
                    val _cursorIndexOfUssdConfigId: Int = getColumnIndexOrThrow(_cursor_9, "ussdConfigId")
                    val _cursorIndexOfLinkedQuotaId: Int = getColumnIndexOrThrow(_cursor_9, "linkedQuotaId")
                    val _cursorIndexOfScheduleType: Int = getColumnIndexOrThrow(_cursor_9, "scheduleType")
                    val _cursorIndexOfScheduleTime: Int = getColumnIndexOrThrow(_cursor_9, "scheduleTime")
                    val _cursorIndexOfScheduleDays: Int = getColumnIndexOrThrow(_cursor_9, "scheduleDays")
                    val _cursorIndexOfQuotaThreshold: Int = getColumnIndexOrThrow(_cursor_9, "quotaThreshold")
                    val _cursorIndexOfIsActive_4: Int = getColumnIndexOrThrow(_cursor_9, "isActive")
                    val _cursorIndexOfNextExecutionTime: Int = getColumnIndexOrThrow(_cursor_9, "nextExecutionTime")
                    val _cursorIndexOfLastExecutionTime: Int = getColumnIndexOrThrow(_cursor_9, "lastExecutionTime")
                    val _cursorIndexOfCreatedAt_7: Int = getColumnIndexOrThrow(_cursor_9, "createdAt")
                    // Presized to the row count; no rows give an empty list.
                    val _result_9: ArrayList<UssdSchedule> = ArrayList<UssdSchedule>(_cursor_9.getCount())
                    while (_cursor_9.moveToNext()) {
                        val _item_13: UssdSchedule
                        val _tmpId_8: Long
                        _tmpId_8 = _cursor_9.getLong(_cursorIndexOfId_8)
                        val _tmpUssdConfigId: Long
                        _tmpUssdConfigId = _cursor_9.getLong(_cursorIndexOfUssdConfigId)
                        // A schedule with no linked quota gives null, kept apart from an id of 0
                        // by checking isNull first.
                        val _tmpLinkedQuotaId: Long?
                        if (_cursor_9.isNull(_cursorIndexOfLinkedQuotaId)) {
                            _tmpLinkedQuotaId = null
                        } else {
                            _tmpLinkedQuotaId = _cursor_9.getLong(_cursorIndexOfLinkedQuotaId)
                        }
                        val _tmp_17: String
                        // scheduleType text is read as non-null; a NULL would fail the non-null
                        // String assignment before conversion.
                        _tmp_17 = _cursor_9.getString(_cursorIndexOfScheduleType)
                        dao.__enumConverters.javaClass
                        val _tmpScheduleType: UssdScheduleType
                        // The text goes through EnumConverters.toUssdScheduleType, not valueOf, so
                        // whatever mapping that converter applies decides which texts are
                        // accepted.
                        _tmpScheduleType = EnumConverters.toUssdScheduleType(_tmp_17)
                        // scheduleTime and scheduleDays are kept as the stored strings; this code
                        // does not parse or check them.
                        val _tmpScheduleTime: String?
                        if (_cursor_9.isNull(_cursorIndexOfScheduleTime)) {
                            _tmpScheduleTime = null
                        } else {
                            _tmpScheduleTime = _cursor_9.getString(_cursorIndexOfScheduleTime)
                        }
                        val _tmpScheduleDays: String?
                        if (_cursor_9.isNull(_cursorIndexOfScheduleDays)) {
                            _tmpScheduleDays = null
                        } else {
                            _tmpScheduleDays = _cursor_9.getString(_cursorIndexOfScheduleDays)
                        }
                        // quotaThreshold is nullable; a NULL stays null rather than becoming 0.
                        val _tmpQuotaThreshold: Int?
                        if (_cursor_9.isNull(_cursorIndexOfQuotaThreshold)) {
                            _tmpQuotaThreshold = null
                        } else {
                            _tmpQuotaThreshold = _cursor_9.getInt(_cursorIndexOfQuotaThreshold)
                        }
                        val _tmpIsActive_4: Boolean
                        val _tmp_18: Int
                        _tmp_18 = _cursor_9.getInt(_cursorIndexOfIsActive_4)
                        // isActive is true for any non-zero value.
                        _tmpIsActive_4 = _tmp_18 != 0
                        // nextExecutionTime and lastExecutionTime are both optional; either can be
                        // null on its own, and they are not compared here.
                        val _tmpNextExecutionTime: Long?
                        if (_cursor_9.isNull(_cursorIndexOfNextExecutionTime)) {
                            _tmpNextExecutionTime = null
                        } else {
                            _tmpNextExecutionTime = _cursor_9.getLong(_cursorIndexOfNextExecutionTime)
                        }
                        val _tmpLastExecutionTime: Long?
                        if (_cursor_9.isNull(_cursorIndexOfLastExecutionTime)) {
                            _tmpLastExecutionTime = null
                        } else {
                            _tmpLastExecutionTime = _cursor_9.getLong(_cursorIndexOfLastExecutionTime)
                        }
                        val _tmpCreatedAt_7: Long
                        _tmpCreatedAt_7 = _cursor_9.getLong(_cursorIndexOfCreatedAt_7)
                        // UssdSchedule takes eleven arguments in positional order; several are
                        // Long? in a row, so a swap would compile without error.
                        _item_13 = UssdSchedule(_tmpId_8,_tmpUssdConfigId,_tmpLinkedQuotaId,_tmpScheduleType,_tmpScheduleTime,_tmpScheduleDays,_tmpQuotaThreshold,_tmpIsActive_4,_tmpNextExecutionTime,_tmpLastExecutionTime,_tmpCreatedAt_7)
                        _result_9.add(_item_13)
                    }
                    // Returns the schedules in the query's order.
                    return _result_9
                } finally {
                    // Cursor closed; statement left for finalize.
                    _cursor_9.close()
                }
            }
            // Kind 10 maps rows like kind 9 and likewise keeps the statement for repeated calls
            // until finalize.
            10 -> {
                // A new cursor on each call, so repeated calls return separate lists that reflect
                // the data at that time.
                val _cursor_10: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_9: Int = getColumnIndexOrThrow(_cursor_10, "id")
                    val _cursorIndexOfUssdConfigId_1: Int = getColumnIndexOrThrow(_cursor_10, "ussdConfigId")
                    val _cursorIndexOfLinkedQuotaId_1: Int = getColumnIndexOrThrow(_cursor_10, "linkedQuotaId")
                    // scheduleType's position is found by name, like the others; it is converted
                    // row by row below.
                    val _cursorIndexOfScheduleType_1: Int = getColumnIndexOrThrow(_cursor_10, "scheduleType")
                    val _cursorIndexOfScheduleTime_1: Int = getColumnIndexOrThrow(_cursor_10, "scheduleTime")
                    val _cursorIndexOfScheduleDays_1: Int = getColumnIndexOrThrow(_cursor_10, "scheduleDays")
                    val _cursorIndexOfQuotaThreshold_1: Int = getColumnIndexOrThrow(_cursor_10, "quotaThreshold")
                    val _cursorIndexOfIsActive_5: Int = getColumnIndexOrThrow(_cursor_10, "isActive")
                    val _cursorIndexOfNextExecutionTime_1: Int = getColumnIndexOrThrow(_cursor_10, "nextExecutionTime")
                    val _cursorIndexOfLastExecutionTime_1: Int = getColumnIndexOrThrow(_cursor_10, "lastExecutionTime")
                    val _cursorIndexOfCreatedAt_8: Int = getColumnIndexOrThrow(_cursor_10, "createdAt")
                    // Empty results give an empty list.
                    val _result_10: ArrayList<UssdSchedule> = ArrayList<UssdSchedule>(_cursor_10.getCount())
                    while (_cursor_10.moveToNext()) {
                        val _item_15: UssdSchedule
                        val _tmpId_9: Long
                        _tmpId_9 = _cursor_10.getLong(_cursorIndexOfId_9)
                        val _tmpUssdConfigId_1: Long
                        _tmpUssdConfigId_1 = _cursor_10.getLong(_cursorIndexOfUssdConfigId_1)
                        val _tmpLinkedQuotaId_1: Long?
                        if (_cursor_10.isNull(_cursorIndexOfLinkedQuotaId_1)) {
                            _tmpLinkedQuotaId_1 = null
                        } else {
                            // Present only when the column is not NULL.
                            _tmpLinkedQuotaId_1 = _cursor_10.getLong(_cursorIndexOfLinkedQuotaId_1)
                        }
                        val _tmp_19: String
                        _tmp_19 = _cursor_10.getString(_cursorIndexOfScheduleType_1)
                        dao.__enumConverters.javaClass
                        val _tmpScheduleType_1: UssdScheduleType
                        // The schedule type comes from the shared converter, the same one the
                        // other schedule branches use.
                        _tmpScheduleType_1 = EnumConverters.toUssdScheduleType(_tmp_19)
                        val _tmpScheduleTime_1: String?
                        if (_cursor_10.isNull(_cursorIndexOfScheduleTime_1)) {
                            _tmpScheduleTime_1 = null
                        } else {
                            _tmpScheduleTime_1 = _cursor_10.getString(_cursorIndexOfScheduleTime_1)
                        }
                        val _tmpScheduleDays_1: String?
                        if (_cursor_10.isNull(_cursorIndexOfScheduleDays_1)) {
                            _tmpScheduleDays_1 = null
                        } else {
                            _tmpScheduleDays_1 = _cursor_10.getString(_cursorIndexOfScheduleDays_1)
                        }
                        val _tmpQuotaThreshold_1: Int?
                        if (_cursor_10.isNull(_cursorIndexOfQuotaThreshold_1)) {
                            _tmpQuotaThreshold_1 = null
                        } else {
                            // A NULL threshold gives null, a stored 0 gives 0.
                            _tmpQuotaThreshold_1 = _cursor_10.getInt(_cursorIndexOfQuotaThreshold_1)
                        }
                        val _tmpIsActive_5: Boolean
                        val _tmp_20: Int
                        _tmp_20 = _cursor_10.getInt(_cursorIndexOfIsActive_5)
                        // Zero means false, any other value true.
                        _tmpIsActive_5 = _tmp_20 != 0
                        val _tmpNextExecutionTime_1: Long?
                        if (_cursor_10.isNull(_cursorIndexOfNextExecutionTime_1)) {
                            _tmpNextExecutionTime_1 = null
                        } else {
                            _tmpNextExecutionTime_1 = _cursor_10.getLong(_cursorIndexOfNextExecutionTime_1)
                        }
                        val _tmpLastExecutionTime_1: Long?
                        if (_cursor_10.isNull(_cursorIndexOfLastExecutionTime_1)) {
                            _tmpLastExecutionTime_1 = null
                        } else {
                            _tmpLastExecutionTime_1 = _cursor_10.getLong(_cursorIndexOfLastExecutionTime_1)
                        }
                        val _tmpCreatedAt_8: Long
                        _tmpCreatedAt_8 = _cursor_10.getLong(_cursorIndexOfCreatedAt_8)
                        // Argument order matches kind 9.
                        _item_15 = UssdSchedule(_tmpId_9,_tmpUssdConfigId_1,_tmpLinkedQuotaId_1,_tmpScheduleType_1,_tmpScheduleTime_1,_tmpScheduleDays_1,_tmpQuotaThreshold_1,_tmpIsActive_5,_tmpNextExecutionTime_1,_tmpLastExecutionTime_1,_tmpCreatedAt_8)
                        _result_10.add(_item_15)
                    }
                    return _result_10
                } finally {
                    // Cursor closed; kind 10 is released in finalize.
                    _cursor_10.close()
                }
            }
            // Kind 11 returns one UssdSchedule or null, and releases the statement after its
            // single run.
            11 -> {
                // Only the cursor's first row is read in this branch.
                val _cursor_11: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_10: Int = getColumnIndexOrThrow(_cursor_11, "id")
                    val _cursorIndexOfUssdConfigId_2: Int = getColumnIndexOrThrow(_cursor_11, "ussdConfigId")
                    val _cursorIndexOfLinkedQuotaId_2: Int = getColumnIndexOrThrow(_cursor_11, "linkedQuotaId")
                    val _cursorIndexOfScheduleType_2: Int = getColumnIndexOrThrow(_cursor_11, "scheduleType")
                    val _cursorIndexOfScheduleTime_2: Int = getColumnIndexOrThrow(_cursor_11, "scheduleTime")
                    val _cursorIndexOfScheduleDays_2: Int = getColumnIndexOrThrow(_cursor_11, "scheduleDays")
                    val _cursorIndexOfQuotaThreshold_2: Int = getColumnIndexOrThrow(_cursor_11, "quotaThreshold")
                    val _cursorIndexOfIsActive_6: Int = getColumnIndexOrThrow(_cursor_11, "isActive")
                    val _cursorIndexOfNextExecutionTime_2: Int = getColumnIndexOrThrow(_cursor_11, "nextExecutionTime")
                    val _cursorIndexOfLastExecutionTime_2: Int = getColumnIndexOrThrow(_cursor_11, "lastExecutionTime")
                    // Column lookups come before moveToFirst, so a missing column throws even when
                    // there are no rows.
                    val _cursorIndexOfCreatedAt_9: Int = getColumnIndexOrThrow(_cursor_11, "createdAt")
                    // Null when there are no rows; when several rows match, only the first becomes
                    // the result.
                    val _result_11: UssdSchedule?
                    if (_cursor_11.moveToFirst()) {
                        val _tmpId_10: Long
                        _tmpId_10 = _cursor_11.getLong(_cursorIndexOfId_10)
                        val _tmpUssdConfigId_2: Long
                        _tmpUssdConfigId_2 = _cursor_11.getLong(_cursorIndexOfUssdConfigId_2)
                        val _tmpLinkedQuotaId_2: Long?
                        if (_cursor_11.isNull(_cursorIndexOfLinkedQuotaId_2)) {
                            _tmpLinkedQuotaId_2 = null
                        } else {
                            _tmpLinkedQuotaId_2 = _cursor_11.getLong(_cursorIndexOfLinkedQuotaId_2)
                        }
                        val _tmp_21: String
                        _tmp_21 = _cursor_11.getString(_cursorIndexOfScheduleType_2)
                        dao.__enumConverters.javaClass
                        val _tmpScheduleType_2: UssdScheduleType
                        // A schedule type text the converter cannot map fails here, before any
                        // result is returned.
                        _tmpScheduleType_2 = EnumConverters.toUssdScheduleType(_tmp_21)
                        val _tmpScheduleTime_2: String?
                        if (_cursor_11.isNull(_cursorIndexOfScheduleTime_2)) {
                            _tmpScheduleTime_2 = null
                        } else {
                            _tmpScheduleTime_2 = _cursor_11.getString(_cursorIndexOfScheduleTime_2)
                        }
                        val _tmpScheduleDays_2: String?
                        if (_cursor_11.isNull(_cursorIndexOfScheduleDays_2)) {
                            _tmpScheduleDays_2 = null
                        } else {
                            _tmpScheduleDays_2 = _cursor_11.getString(_cursorIndexOfScheduleDays_2)
                        }
                        val _tmpQuotaThreshold_2: Int?
                        if (_cursor_11.isNull(_cursorIndexOfQuotaThreshold_2)) {
                            _tmpQuotaThreshold_2 = null
                        } else {
                            _tmpQuotaThreshold_2 = _cursor_11.getInt(_cursorIndexOfQuotaThreshold_2)
                        }
                        val _tmpIsActive_6: Boolean
                        val _tmp_22: Int
                        _tmp_22 = _cursor_11.getInt(_cursorIndexOfIsActive_6)
                        // isActive uses the non-zero rule.
                        _tmpIsActive_6 = _tmp_22 != 0
                        val _tmpNextExecutionTime_2: Long?
                        if (_cursor_11.isNull(_cursorIndexOfNextExecutionTime_2)) {
                            _tmpNextExecutionTime_2 = null
                        } else {
                            _tmpNextExecutionTime_2 = _cursor_11.getLong(_cursorIndexOfNextExecutionTime_2)
                        }
                        val _tmpLastExecutionTime_2: Long?
                        if (_cursor_11.isNull(_cursorIndexOfLastExecutionTime_2)) {
                            _tmpLastExecutionTime_2 = null
                        } else {
                            _tmpLastExecutionTime_2 = _cursor_11.getLong(_cursorIndexOfLastExecutionTime_2)
                        }
                        val _tmpCreatedAt_9: Long
                        _tmpCreatedAt_9 = _cursor_11.getLong(_cursorIndexOfCreatedAt_9)
                        // Built with the same positional order as the list kinds.
                        _result_11 = UssdSchedule(_tmpId_10,_tmpUssdConfigId_2,_tmpLinkedQuotaId_2,_tmpScheduleType_2,_tmpScheduleTime_2,_tmpScheduleDays_2,_tmpQuotaThreshold_2,_tmpIsActive_6,_tmpNextExecutionTime_2,_tmpLastExecutionTime_2,_tmpCreatedAt_9)
                    } else {
                        // An empty result gives null.
                        _result_11 = null
                    }
                    return _result_11
                } finally {
                    // Cursor first, then statement.
                    _cursor_11.close()
                    // Kind 11 is absent from finalize, so this is its only release.
                    statement.release()
                }
            }
            // Kind 12 returns a UssdSchedule list and releases the statement after one run.
            12 -> {
                // The rows of this query become the returned schedules.
                val _cursor_12: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_11: Int = getColumnIndexOrThrow(_cursor_12, "id")
                    val _cursorIndexOfUssdConfigId_3: Int = getColumnIndexOrThrow(_cursor_12, "ussdConfigId")
                    val _cursorIndexOfLinkedQuotaId_3: Int = getColumnIndexOrThrow(_cursor_12, "linkedQuotaId")
                    val _cursorIndexOfScheduleType_3: Int = getColumnIndexOrThrow(_cursor_12, "scheduleType")
                    val _cursorIndexOfScheduleTime_3: Int = getColumnIndexOrThrow(_cursor_12, "scheduleTime")
                    val _cursorIndexOfScheduleDays_3: Int = getColumnIndexOrThrow(_cursor_12, "scheduleDays")
                    val _cursorIndexOfQuotaThreshold_3: Int = getColumnIndexOrThrow(_cursor_12, "quotaThreshold")
                    val _cursorIndexOfIsActive_7: Int = getColumnIndexOrThrow(_cursor_12, "isActive")
                    val _cursorIndexOfNextExecutionTime_3: Int = getColumnIndexOrThrow(_cursor_12, "nextExecutionTime")
                    val _cursorIndexOfLastExecutionTime_3: Int = getColumnIndexOrThrow(_cursor_12, "lastExecutionTime")
                    val _cursorIndexOfCreatedAt_10: Int = getColumnIndexOrThrow(_cursor_12, "createdAt")
                    // Presized to the row count.
                    val _result_12: ArrayList<UssdSchedule> = ArrayList<UssdSchedule>(_cursor_12.getCount())
                    while (_cursor_12.moveToNext()) {
                        val _item_17: UssdSchedule
                        val _tmpId_11: Long
                        _tmpId_11 = _cursor_12.getLong(_cursorIndexOfId_11)
                        val _tmpUssdConfigId_3: Long
                        _tmpUssdConfigId_3 = _cursor_12.getLong(_cursorIndexOfUssdConfigId_3)
                        val _tmpLinkedQuotaId_3: Long?
                        if (_cursor_12.isNull(_cursorIndexOfLinkedQuotaId_3)) {
                            _tmpLinkedQuotaId_3 = null
                        } else {
                            _tmpLinkedQuotaId_3 = _cursor_12.getLong(_cursorIndexOfLinkedQuotaId_3)
                        }
                        val _tmp_23: String
                        _tmp_23 = _cursor_12.getString(_cursorIndexOfScheduleType_3)
                        dao.__enumConverters.javaClass
                        val _tmpScheduleType_3: UssdScheduleType
                        // Each row's type passes through the converter; one bad value aborts the
                        // whole list.
                        _tmpScheduleType_3 = EnumConverters.toUssdScheduleType(_tmp_23)
                        val _tmpScheduleTime_3: String?
                        if (_cursor_12.isNull(_cursorIndexOfScheduleTime_3)) {
                            _tmpScheduleTime_3 = null
                        } else {
                            _tmpScheduleTime_3 = _cursor_12.getString(_cursorIndexOfScheduleTime_3)
                        }
                        val _tmpScheduleDays_3: String?
                        if (_cursor_12.isNull(_cursorIndexOfScheduleDays_3)) {
                            _tmpScheduleDays_3 = null
                        } else {
                            _tmpScheduleDays_3 = _cursor_12.getString(_cursorIndexOfScheduleDays_3)
                        }
                        val _tmpQuotaThreshold_3: Int?
                        if (_cursor_12.isNull(_cursorIndexOfQuotaThreshold_3)) {
                            _tmpQuotaThreshold_3 = null
                        } else {
                            _tmpQuotaThreshold_3 = _cursor_12.getInt(_cursorIndexOfQuotaThreshold_3)
                        }
                        val _tmpIsActive_7: Boolean
                        val _tmp_24: Int
                        _tmp_24 = _cursor_12.getInt(_cursorIndexOfIsActive_7)
                        // Non-zero is true.
                        _tmpIsActive_7 = _tmp_24 != 0
                        val _tmpNextExecutionTime_3: Long?
                        if (_cursor_12.isNull(_cursorIndexOfNextExecutionTime_3)) {
                            _tmpNextExecutionTime_3 = null
                        } else {
                            _tmpNextExecutionTime_3 = _cursor_12.getLong(_cursorIndexOfNextExecutionTime_3)
                        }
                        val _tmpLastExecutionTime_3: Long?
                        if (_cursor_12.isNull(_cursorIndexOfLastExecutionTime_3)) {
                            _tmpLastExecutionTime_3 = null
                        } else {
                            _tmpLastExecutionTime_3 = _cursor_12.getLong(_cursorIndexOfLastExecutionTime_3)
                        }
                        val _tmpCreatedAt_10: Long
                        _tmpCreatedAt_10 = _cursor_12.getLong(_cursorIndexOfCreatedAt_10)
                        // Same eleven-argument order as the other schedule kinds.
                        _item_17 = UssdSchedule(_tmpId_11,_tmpUssdConfigId_3,_tmpLinkedQuotaId_3,_tmpScheduleType_3,_tmpScheduleTime_3,_tmpScheduleDays_3,_tmpQuotaThreshold_3,_tmpIsActive_7,_tmpNextExecutionTime_3,_tmpLastExecutionTime_3,_tmpCreatedAt_10)
                        _result_12.add(_item_17)
                    }
                    return _result_12
                } finally {
                    // Closed before the release below.
                    _cursor_12.close()
                    // Single release for kind 12; finalize skips it.
                    statement.release()
                }
            }
            // Kind 13 returns a UssdSchedule list and releases the statement afterwards, like kind
            // 12.
            13 -> {
                // A single run; a second call on this object would use a released statement.
                val _cursor_13: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_12: Int = getColumnIndexOrThrow(_cursor_13, "id")
                    val _cursorIndexOfUssdConfigId_4: Int = getColumnIndexOrThrow(_cursor_13, "ussdConfigId")
                    val _cursorIndexOfLinkedQuotaId_4: Int = getColumnIndexOrThrow(_cursor_13, "linkedQuotaId")
                    val _cursorIndexOfScheduleType_4: Int = getColumnIndexOrThrow(_cursor_13, "scheduleType")
                    val _cursorIndexOfScheduleTime_4: Int = getColumnIndexOrThrow(_cursor_13, "scheduleTime")
                    val _cursorIndexOfScheduleDays_4: Int = getColumnIndexOrThrow(_cursor_13, "scheduleDays")
                    val _cursorIndexOfQuotaThreshold_4: Int = getColumnIndexOrThrow(_cursor_13, "quotaThreshold")
                    val _cursorIndexOfIsActive_8: Int = getColumnIndexOrThrow(_cursor_13, "isActive")
                    val _cursorIndexOfNextExecutionTime_4: Int = getColumnIndexOrThrow(_cursor_13, "nextExecutionTime")
                    val _cursorIndexOfLastExecutionTime_4: Int = getColumnIndexOrThrow(_cursor_13, "lastExecutionTime")
                    val _cursorIndexOfCreatedAt_11: Int = getColumnIndexOrThrow(_cursor_13, "createdAt")
                    // No rows give an empty list.
                    val _result_13: ArrayList<UssdSchedule> = ArrayList<UssdSchedule>(_cursor_13.getCount())
                    while (_cursor_13.moveToNext()) {
                        val _item_19: UssdSchedule
                        val _tmpId_12: Long
                        _tmpId_12 = _cursor_13.getLong(_cursorIndexOfId_12)
                        val _tmpUssdConfigId_4: Long
                        _tmpUssdConfigId_4 = _cursor_13.getLong(_cursorIndexOfUssdConfigId_4)
                        val _tmpLinkedQuotaId_4: Long?
                        if (_cursor_13.isNull(_cursorIndexOfLinkedQuotaId_4)) {
                            _tmpLinkedQuotaId_4 = null
                        } else {
                            _tmpLinkedQuotaId_4 = _cursor_13.getLong(_cursorIndexOfLinkedQuotaId_4)
                        }
                        val _tmp_25: String
                        _tmp_25 = _cursor_13.getString(_cursorIndexOfScheduleType_4)
                        dao.__enumConverters.javaClass
                        val _tmpScheduleType_4: UssdScheduleType
                        // Converted by the same converter as the other schedule kinds.
                        _tmpScheduleType_4 = EnumConverters.toUssdScheduleType(_tmp_25)
                        val _tmpScheduleTime_4: String?
                        if (_cursor_13.isNull(_cursorIndexOfScheduleTime_4)) {
                            _tmpScheduleTime_4 = null
                        } else {
                            _tmpScheduleTime_4 = _cursor_13.getString(_cursorIndexOfScheduleTime_4)
                        }
                        val _tmpScheduleDays_4: String?
                        if (_cursor_13.isNull(_cursorIndexOfScheduleDays_4)) {
                            _tmpScheduleDays_4 = null
                        } else {
                            _tmpScheduleDays_4 = _cursor_13.getString(_cursorIndexOfScheduleDays_4)
                        }
                        val _tmpQuotaThreshold_4: Int?
                        if (_cursor_13.isNull(_cursorIndexOfQuotaThreshold_4)) {
                            _tmpQuotaThreshold_4 = null
                        } else {
                            _tmpQuotaThreshold_4 = _cursor_13.getInt(_cursorIndexOfQuotaThreshold_4)
                        }
                        val _tmpIsActive_8: Boolean
                        val _tmp_26: Int
                        _tmp_26 = _cursor_13.getInt(_cursorIndexOfIsActive_8)
                        // Any non-zero integer reads as active.
                        _tmpIsActive_8 = _tmp_26 != 0
                        val _tmpNextExecutionTime_4: Long?
                        if (_cursor_13.isNull(_cursorIndexOfNextExecutionTime_4)) {
                            _tmpNextExecutionTime_4 = null
                        } else {
                            _tmpNextExecutionTime_4 = _cursor_13.getLong(_cursorIndexOfNextExecutionTime_4)
                        }
                        val _tmpLastExecutionTime_4: Long?
                        if (_cursor_13.isNull(_cursorIndexOfLastExecutionTime_4)) {
                            _tmpLastExecutionTime_4 = null
                        } else {
                            _tmpLastExecutionTime_4 = _cursor_13.getLong(_cursorIndexOfLastExecutionTime_4)
                        }
                        val _tmpCreatedAt_11: Long
                        _tmpCreatedAt_11 = _cursor_13.getLong(_cursorIndexOfCreatedAt_11)
                        // Positional order matches the other UssdSchedule constructions.
                        _item_19 = UssdSchedule(_tmpId_12,_tmpUssdConfigId_4,_tmpLinkedQuotaId_4,_tmpScheduleType_4,_tmpScheduleTime_4,_tmpScheduleDays_4,_tmpQuotaThreshold_4,_tmpIsActive_8,_tmpNextExecutionTime_4,_tmpLastExecutionTime_4,_tmpCreatedAt_11)
                        _result_13.add(_item_19)
                    }
                    return _result_13
                } finally {
                    // The cursor is always closed, even after an exception.
                    _cursor_13.close()
                    // Kind 13's only release.
                    statement.release()
                }
            }
            // Kind 14 is another single-use UssdSchedule list query, released in its finally.
            14 -> {
                // The schedules come from this cursor in row order.
                val _cursor_14: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_13: Int = getColumnIndexOrThrow(_cursor_14, "id")
                    val _cursorIndexOfUssdConfigId_5: Int = getColumnIndexOrThrow(_cursor_14, "ussdConfigId")
                    val _cursorIndexOfLinkedQuotaId_5: Int = getColumnIndexOrThrow(_cursor_14, "linkedQuotaId")
                    val _cursorIndexOfScheduleType_5: Int = getColumnIndexOrThrow(_cursor_14, "scheduleType")
                    val _cursorIndexOfScheduleTime_5: Int = getColumnIndexOrThrow(_cursor_14, "scheduleTime")
                    val _cursorIndexOfScheduleDays_5: Int = getColumnIndexOrThrow(_cursor_14, "scheduleDays")
                    val _cursorIndexOfQuotaThreshold_5: Int = getColumnIndexOrThrow(_cursor_14, "quotaThreshold")
                    val _cursorIndexOfIsActive_9: Int = getColumnIndexOrThrow(_cursor_14, "isActive")
                    val _cursorIndexOfNextExecutionTime_5: Int = getColumnIndexOrThrow(_cursor_14, "nextExecutionTime")
                    val _cursorIndexOfLastExecutionTime_5: Int = getColumnIndexOrThrow(_cursor_14, "lastExecutionTime")
                    val _cursorIndexOfCreatedAt_12: Int = getColumnIndexOrThrow(_cursor_14, "createdAt")
                    // Capacity equals the number of rows.
                    val _result_14: ArrayList<UssdSchedule> = ArrayList<UssdSchedule>(_cursor_14.getCount())
                    while (_cursor_14.moveToNext()) {
                        val _item_21: UssdSchedule
                        val _tmpId_13: Long
                        _tmpId_13 = _cursor_14.getLong(_cursorIndexOfId_13)
                        val _tmpUssdConfigId_5: Long
                        _tmpUssdConfigId_5 = _cursor_14.getLong(_cursorIndexOfUssdConfigId_5)
                        val _tmpLinkedQuotaId_5: Long?
                        if (_cursor_14.isNull(_cursorIndexOfLinkedQuotaId_5)) {
                            _tmpLinkedQuotaId_5 = null
                        } else {
                            _tmpLinkedQuotaId_5 = _cursor_14.getLong(_cursorIndexOfLinkedQuotaId_5)
                        }
                        val _tmp_27: String
                        _tmp_27 = _cursor_14.getString(_cursorIndexOfScheduleType_5)
                        dao.__enumConverters.javaClass
                        val _tmpScheduleType_5: UssdScheduleType
                        // The converter decides which stored type texts are valid.
                        _tmpScheduleType_5 = EnumConverters.toUssdScheduleType(_tmp_27)
                        val _tmpScheduleTime_5: String?
                        if (_cursor_14.isNull(_cursorIndexOfScheduleTime_5)) {
                            _tmpScheduleTime_5 = null
                        } else {
                            _tmpScheduleTime_5 = _cursor_14.getString(_cursorIndexOfScheduleTime_5)
                        }
                        val _tmpScheduleDays_5: String?
                        if (_cursor_14.isNull(_cursorIndexOfScheduleDays_5)) {
                            _tmpScheduleDays_5 = null
                        } else {
                            _tmpScheduleDays_5 = _cursor_14.getString(_cursorIndexOfScheduleDays_5)
                        }
                        val _tmpQuotaThreshold_5: Int?
                        if (_cursor_14.isNull(_cursorIndexOfQuotaThreshold_5)) {
                            _tmpQuotaThreshold_5 = null
                        } else {
                            _tmpQuotaThreshold_5 = _cursor_14.getInt(_cursorIndexOfQuotaThreshold_5)
                        }
                        val _tmpIsActive_9: Boolean
                        val _tmp_28: Int
                        _tmp_28 = _cursor_14.getInt(_cursorIndexOfIsActive_9)
                        // 0 gives false, anything else true.
                        _tmpIsActive_9 = _tmp_28 != 0
                        val _tmpNextExecutionTime_5: Long?
                        if (_cursor_14.isNull(_cursorIndexOfNextExecutionTime_5)) {
                            _tmpNextExecutionTime_5 = null
                        } else {
                            _tmpNextExecutionTime_5 = _cursor_14.getLong(_cursorIndexOfNextExecutionTime_5)
                        }
                        val _tmpLastExecutionTime_5: Long?
                        if (_cursor_14.isNull(_cursorIndexOfLastExecutionTime_5)) {
                            _tmpLastExecutionTime_5 = null
                        } else {
                            _tmpLastExecutionTime_5 = _cursor_14.getLong(_cursorIndexOfLastExecutionTime_5)
                        }
                        val _tmpCreatedAt_12: Long
                        _tmpCreatedAt_12 = _cursor_14.getLong(_cursorIndexOfCreatedAt_12)
                        // Eleven positional arguments, in the same order as in kinds 9 to 13.
                        _item_21 = UssdSchedule(_tmpId_13,_tmpUssdConfigId_5,_tmpLinkedQuotaId_5,_tmpScheduleType_5,_tmpScheduleTime_5,_tmpScheduleDays_5,_tmpQuotaThreshold_5,_tmpIsActive_9,_tmpNextExecutionTime_5,_tmpLastExecutionTime_5,_tmpCreatedAt_12)
                        _result_14.add(_item_21)
                    }
                    return _result_14
                } finally {
                    // Cursor closed first.
                    _cursor_14.close()
                    // Kind 14's statement is released here and not in finalize.
                    statement.release()
                }
            }
            // Kind 15 returns UssdScheduleExecution rows and keeps the statement until finalize.
            15 -> {
                // Each row becomes one execution record.
                val _cursor_15: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_14: Int = getColumnIndexOrThrow(_cursor_15, "id")
                    val _cursorIndexOfScheduleId: Int = getColumnIndexOrThrow(_cursor_15, "scheduleId")
                    // ussdLogId is optional; scheduleId above is a required Long.
                    val _cursorIndexOfUssdLogId: Int = getColumnIndexOrThrow(_cursor_15, "ussdLogId")
                    val _cursorIndexOfExecutionTime: Int = getColumnIndexOrThrow(_cursor_15, "executionTime")
                    val _cursorIndexOfWasSuccessful: Int = getColumnIndexOrThrow(_cursor_15, "wasSuccessful")
                    val _cursorIndexOfTriggerReason: Int = getColumnIndexOrThrow(_cursor_15, "triggerReason")
                    val _cursorIndexOfErrorMessage: Int = getColumnIndexOrThrow(_cursor_15, "errorMessage")
                    // Empty results give an empty list.
                    val _result_15: ArrayList<UssdScheduleExecution> = ArrayList<UssdScheduleExecution>(_cursor_15.getCount())
                    while (_cursor_15.moveToNext()) {
                        val _item_23: UssdScheduleExecution
                        val _tmpId_14: Long
                        _tmpId_14 = _cursor_15.getLong(_cursorIndexOfId_14)
                        val _tmpScheduleId: Long
                        _tmpScheduleId = _cursor_15.getLong(_cursorIndexOfScheduleId)
                        val _tmpUssdLogId: Long?
                        if (_cursor_15.isNull(_cursorIndexOfUssdLogId)) {
                            _tmpUssdLogId = null
                        } else {
                            // A NULL log reference gives null, not 0.
                            _tmpUssdLogId = _cursor_15.getLong(_cursorIndexOfUssdLogId)
                        }
                        val _tmpExecutionTime: Long
                        _tmpExecutionTime = _cursor_15.getLong(_cursorIndexOfExecutionTime)
                        val _tmpWasSuccessful: Boolean
                        val _tmp_29: Int
                        _tmp_29 = _cursor_15.getInt(_cursorIndexOfWasSuccessful)
                        // wasSuccessful is true for any non-zero value.
                        _tmpWasSuccessful = _tmp_29 != 0
                        val _tmpTriggerReason: String
                        // triggerReason must be non-null; a NULL fails the non-null String
                        // assignment.
                        _tmpTriggerReason = _cursor_15.getString(_cursorIndexOfTriggerReason)
                        // errorMessage is optional, and a NULL stays null. Nothing here ties it to
                        // wasSuccessful, so a successful row can still carry a message.
                        val _tmpErrorMessage: String?
                        if (_cursor_15.isNull(_cursorIndexOfErrorMessage)) {
                            _tmpErrorMessage = null
                        } else {
                            _tmpErrorMessage = _cursor_15.getString(_cursorIndexOfErrorMessage)
                        }
                        // Seven positional arguments; scheduleId and the nullable ussdLogId sit
                        // next to each other, so their order matters.
                        _item_23 = UssdScheduleExecution(_tmpId_14,_tmpScheduleId,_tmpUssdLogId,_tmpExecutionTime,_tmpWasSuccessful,_tmpTriggerReason,_tmpErrorMessage)
                        _result_15.add(_item_23)
                    }
                    // Returns the executions in the query's order.
                    return _result_15
                } finally {
                    // No release for kind 15; finalize handles it.
                    _cursor_15.close()
                }
            }
            // Kind 16 returns one execution or null and releases the statement after use.
            16 -> {
                // Only the first row of this cursor is used.
                val _cursor_16: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_15: Int = getColumnIndexOrThrow(_cursor_16, "id")
                    val _cursorIndexOfScheduleId_1: Int = getColumnIndexOrThrow(_cursor_16, "scheduleId")
                    val _cursorIndexOfUssdLogId_1: Int = getColumnIndexOrThrow(_cursor_16, "ussdLogId")
                    val _cursorIndexOfExecutionTime_1: Int = getColumnIndexOrThrow(_cursor_16, "executionTime")
                    val _cursorIndexOfWasSuccessful_1: Int = getColumnIndexOrThrow(_cursor_16, "wasSuccessful")
                    val _cursorIndexOfTriggerReason_1: Int = getColumnIndexOrThrow(_cursor_16, "triggerReason")
                    val _cursorIndexOfErrorMessage_1: Int = getColumnIndexOrThrow(_cursor_16, "errorMessage")
                    // Null for no rows; with many rows only the first counts.
                    val _result_16: UssdScheduleExecution?
                    if (_cursor_16.moveToFirst()) {
                        val _tmpId_15: Long
                        _tmpId_15 = _cursor_16.getLong(_cursorIndexOfId_15)
                        val _tmpScheduleId_1: Long
                        _tmpScheduleId_1 = _cursor_16.getLong(_cursorIndexOfScheduleId_1)
                        val _tmpUssdLogId_1: Long?
                        if (_cursor_16.isNull(_cursorIndexOfUssdLogId_1)) {
                            _tmpUssdLogId_1 = null
                        } else {
                            _tmpUssdLogId_1 = _cursor_16.getLong(_cursorIndexOfUssdLogId_1)
                        }
                        val _tmpExecutionTime_1: Long
                        _tmpExecutionTime_1 = _cursor_16.getLong(_cursorIndexOfExecutionTime_1)
                        val _tmpWasSuccessful_1: Boolean
                        val _tmp_30: Int
                        _tmp_30 = _cursor_16.getInt(_cursorIndexOfWasSuccessful_1)
                        // Non-zero means success.
                        _tmpWasSuccessful_1 = _tmp_30 != 0
                        val _tmpTriggerReason_1: String
                        // A NULL trigger reason makes this branch throw, not return null.
                        _tmpTriggerReason_1 = _cursor_16.getString(_cursorIndexOfTriggerReason_1)
                        val _tmpErrorMessage_1: String?
                        if (_cursor_16.isNull(_cursorIndexOfErrorMessage_1)) {
                            _tmpErrorMessage_1 = null
                        } else {
                            _tmpErrorMessage_1 = _cursor_16.getString(_cursorIndexOfErrorMessage_1)
                        }
                        // Same argument order as kind 15.
                        _result_16 = UssdScheduleExecution(_tmpId_15,_tmpScheduleId_1,_tmpUssdLogId_1,_tmpExecutionTime_1,_tmpWasSuccessful_1,_tmpTriggerReason_1,_tmpErrorMessage_1)
                    } else {
                        // An empty result gives null.
                        _result_16 = null
                    }
                    return _result_16
                } finally {
                    // Cursor closed before release.
                    _cursor_16.close()
                    // Kind 16's only release; finalize does not list it.
                    statement.release()
                }
            }
            // Kind 17 returns an execution list and keeps the statement for repeated calls until
            // finalize.
            17 -> {
                // A new cursor on each call.
                val _cursor_17: Cursor = query(dao.__db, statement, false)
                try {
                    val _cursorIndexOfId_16: Int = getColumnIndexOrThrow(_cursor_17, "id")
                    val _cursorIndexOfScheduleId_2: Int = getColumnIndexOrThrow(_cursor_17, "scheduleId")
                    val _cursorIndexOfUssdLogId_2: Int = getColumnIndexOrThrow(_cursor_17, "ussdLogId")
                    val _cursorIndexOfExecutionTime_2: Int = getColumnIndexOrThrow(_cursor_17, "executionTime")
                    val _cursorIndexOfWasSuccessful_2: Int = getColumnIndexOrThrow(_cursor_17, "wasSuccessful")
                    val _cursorIndexOfTriggerReason_2: Int = getColumnIndexOrThrow(_cursor_17, "triggerReason")
                    val _cursorIndexOfErrorMessage_2: Int = getColumnIndexOrThrow(_cursor_17, "errorMessage")
                    // Presized to the row count.
                    val _result_17: ArrayList<UssdScheduleExecution> = ArrayList<UssdScheduleExecution>(_cursor_17.getCount())
                    while (_cursor_17.moveToNext()) {
                        val _item_25: UssdScheduleExecution
                        val _tmpId_16: Long
                        _tmpId_16 = _cursor_17.getLong(_cursorIndexOfId_16)
                        val _tmpScheduleId_2: Long
                        _tmpScheduleId_2 = _cursor_17.getLong(_cursorIndexOfScheduleId_2)
                        val _tmpUssdLogId_2: Long?
                        if (_cursor_17.isNull(_cursorIndexOfUssdLogId_2)) {
                            _tmpUssdLogId_2 = null
                        } else {
                            _tmpUssdLogId_2 = _cursor_17.getLong(_cursorIndexOfUssdLogId_2)
                        }
                        val _tmpExecutionTime_2: Long
                        _tmpExecutionTime_2 = _cursor_17.getLong(_cursorIndexOfExecutionTime_2)
                        val _tmpWasSuccessful_2: Boolean
                        val _tmp_31: Int
                        _tmp_31 = _cursor_17.getInt(_cursorIndexOfWasSuccessful_2)
                        // Non-zero is true.
                        _tmpWasSuccessful_2 = _tmp_31 != 0
                        val _tmpTriggerReason_2: String
                        _tmpTriggerReason_2 = _cursor_17.getString(_cursorIndexOfTriggerReason_2)
                        val _tmpErrorMessage_2: String?
                        if (_cursor_17.isNull(_cursorIndexOfErrorMessage_2)) {
                            _tmpErrorMessage_2 = null
                        } else {
                            // A NULL error message stays null.
                            _tmpErrorMessage_2 = _cursor_17.getString(_cursorIndexOfErrorMessage_2)
                        }
                        // Positional order as in kinds 15 and 16.
                        _item_25 = UssdScheduleExecution(_tmpId_16,_tmpScheduleId_2,_tmpUssdLogId_2,_tmpExecutionTime_2,_tmpWasSuccessful_2,_tmpTriggerReason_2,_tmpErrorMessage_2)
                        _result_17.add(_item_25)
                    }
                    // Returns every execution row.
                    return _result_17
                } finally {
                    // The statement is not released here; finalize releases it for kind 17.
                    _cursor_17.close()
                }
            }
            else -> {
                // The default branch handles every kind above 17 and any negative kind, and maps
                // rows to UssdScheduleExecution like kind 17.
                val _cursor_18: Cursor = query(dao.__db, statement, false)
                // Reads the same seven execution columns as kinds 15 to 17.
                try {
                    val _cursorIndexOfId_17: Int = getColumnIndexOrThrow(_cursor_18, "id")
                    val _cursorIndexOfScheduleId_3: Int = getColumnIndexOrThrow(_cursor_18, "scheduleId")
                    val _cursorIndexOfUssdLogId_3: Int = getColumnIndexOrThrow(_cursor_18, "ussdLogId")
                    val _cursorIndexOfExecutionTime_3: Int = getColumnIndexOrThrow(_cursor_18, "executionTime")
                    val _cursorIndexOfWasSuccessful_3: Int = getColumnIndexOrThrow(_cursor_18, "wasSuccessful")
                    val _cursorIndexOfTriggerReason_3: Int = getColumnIndexOrThrow(_cursor_18, "triggerReason")
                    val _cursorIndexOfErrorMessage_3: Int = getColumnIndexOrThrow(_cursor_18, "errorMessage")
                    // An empty result gives an empty list.
                    val _result_18: ArrayList<UssdScheduleExecution> = ArrayList<UssdScheduleExecution>(_cursor_18.getCount())
                    while (_cursor_18.moveToNext()) {
                        val _item_27: UssdScheduleExecution
                        val _tmpId_17: Long
                        _tmpId_17 = _cursor_18.getLong(_cursorIndexOfId_17)
                        val _tmpScheduleId_3: Long
                        _tmpScheduleId_3 = _cursor_18.getLong(_cursorIndexOfScheduleId_3)
                        val _tmpUssdLogId_3: Long?
                        if (_cursor_18.isNull(_cursorIndexOfUssdLogId_3)) {
                            _tmpUssdLogId_3 = null
                        } else {
                            _tmpUssdLogId_3 = _cursor_18.getLong(_cursorIndexOfUssdLogId_3)
                        }
                        val _tmpExecutionTime_3: Long
                        _tmpExecutionTime_3 = _cursor_18.getLong(_cursorIndexOfExecutionTime_3)
                        val _tmpWasSuccessful_3: Boolean
                        val _tmp_32: Int
                        _tmp_32 = _cursor_18.getInt(_cursorIndexOfWasSuccessful_3)
                        // Any non-zero stored value means success.
                        _tmpWasSuccessful_3 = _tmp_32 != 0
                        val _tmpTriggerReason_3: String
                        // triggerReason is read as non-null, as in the other execution kinds.
                        _tmpTriggerReason_3 = _cursor_18.getString(_cursorIndexOfTriggerReason_3)
                        val _tmpErrorMessage_3: String?
                        if (_cursor_18.isNull(_cursorIndexOfErrorMessage_3)) {
                            _tmpErrorMessage_3 = null
                        } else {
                            _tmpErrorMessage_3 = _cursor_18.getString(_cursorIndexOfErrorMessage_3)
                        }
                        // Same positional order as the other execution branches.
                        _item_27 = UssdScheduleExecution(_tmpId_17,_tmpScheduleId_3,_tmpUssdLogId_3,_tmpExecutionTime_3,_tmpWasSuccessful_3,_tmpTriggerReason_3,_tmpErrorMessage_3)
                        _result_18.add(_item_27)
                    }
                    // The list is returned in the query's row order.
                    return _result_18
                } finally {
                    // Only the cursor is closed in this branch, and finalize's else case does
                    // nothing for these kinds.
                    _cursor_18.close()
                }
            }
        }
    }

    // Kinds whose query is not released after a single run free the statement when collected.
    fun finalize() {
        // The JVM may run this at any time after the object becomes unreachable, or never, so when
        // these statements are freed is up to the garbage collector.
        when (kind) {
            0 -> {
                // Kind 0 never releases its statement in call, so this is its only release.
                statement.release()
            }
            1 -> {
                // Kind 1, like kind 0, is released only here.
                statement.release()
            }
            4 -> {
                // Kind 4's usage list query is freed here.
                statement.release()
            }
            7 -> {
                // Kind 7's tracking query is freed here.
                statement.release()
            }
            // Kinds 2, 3, 5, 6, 8, 11, 12, 13, 14 and 16 are not listed because their finally
            // already released the statement; adding them would release it a second time.
            9 -> {
                // Kind 9 is released here.
                statement.release()
            }
            10 -> {
                // Kind 10 is released here, like kind 9.
                statement.release()
            }
            15 -> {
                // Kind 15's execution query is freed here.
                statement.release()
            }
            17 -> {
                // Kind 17 is released here.
                statement.release()
            }
            else -> {
            }
        }
    }
}
