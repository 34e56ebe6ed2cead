/*
 * Maps SmsRule and SmsRuleAction to the sms_rules and sms_rule_actions tables. The write adapters
 * bind entity fields by parameter position, and the rule insert and update share bindRule. The
 * reads build a RoomSQLiteQuery and hand it to ActionsQueryCallable, whose kind chooses the cursor
 * mapping and when the query is released. getActiveRules gives a Flow that reruns while sms_rules
 * changes; the suspend reads run once through database.read.
 */
package unnamed

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.entity.TriggerType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [UssdDao]. SmsRuleRepository calls it DatabaseConverters; the rule write
 * tasks use its adapters and statement.
 */
class UssdDaoImpl(@JvmField val database: RoomDatabase) : UssdDao {
    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. Any other id is
     * inserted as given, and OR ABORT makes a clash on it fail instead of replacing the row.
     */
    @JvmField
    val insertionAdapterOfSmsRule = object : EntityInsertionAdapter<SmsRule>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `sms_rules` (`id`,`name`,`description`,`authorizedNumbers`,`triggerType`,`triggerPattern`,`simSlot`,`isActive`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SmsRule) = bindRule(statement, entity)
    }

    @JvmField
    val updateAdapterOfSmsRule = object : EntityDeletionOrUpdateAdapter<SmsRule>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `sms_rules` SET `id` = ?,`name` = ?,`description` = ?,`authorizedNumbers` = ?,`triggerType` = ?,`triggerPattern` = ?,`simSlot` = ?,`isActive` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

        // Parameters 1 to 10 are the SET values from bindRule and 11 is the WHERE id, both taken
        // from entity.id. For example, a rule with id 5 rewrites row 5 and keeps its id 5.
        override fun bind(statement: SupportSQLiteStatement, entity: SmsRule) {
            bindRule(statement, entity)
            statement.bindLong(11, entity.id)
        }
    }

    @JvmField
    val deletionAdapterOfSmsRule = object : EntityDeletionOrUpdateAdapter<SmsRule>(database) {
        override fun createQuery(): String = "DELETE FROM `sms_rules` WHERE `id` = ?"

        // Only the id is bound, so the other fields of the passed rule play no part.
        override fun bind(statement: SupportSQLiteStatement, entity: SmsRule) {
            statement.bindLong(1, entity.id)
        }
    }

    @JvmField
    val insertionAdapterOfSmsRuleAction = object : EntityInsertionAdapter<SmsRuleAction>(database) {
        // Ids follow the same rule as the rule insert: an id of 0 gets a new row id. order is
        // quoted because it is an SQL keyword.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `sms_rule_actions` (`id`,`ruleId`,`actionType`,`targetGroupId`,`customMessage`,`simSlot`,`order`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SmsRuleAction) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.ruleId)
            // The enum is stored by name and read back with ActionType.valueOf, so renaming a
            // constant makes rows written under the old name throw on read.
            statement.bindString(3, entity.actionType.name)
            val targetGroupId = entity.targetGroupId
            if (targetGroupId == null) statement.bindNull(4) else statement.bindLong(4, targetGroupId)
            val customMessage = entity.customMessage
            if (customMessage == null) statement.bindNull(5) else statement.bindString(5, customMessage)
            val simSlot = entity.simSlot
            if (simSlot == null) statement.bindNull(6) else statement.bindLong(6, simSlot.toLong())
            statement.bindLong(7, entity.order.toLong())
        }
    }

    @JvmField
    val deletionAdapterOfSmsRuleAction = object : EntityDeletionOrUpdateAdapter<SmsRuleAction>(database) {
        override fun createQuery(): String = "DELETE FROM `sms_rule_actions` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: SmsRuleAction) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * Removes every action of one rule; the ? is the rule id.
     */
    @JvmField
    val preparedStmtOfDeleteActionsForRule = sharedStatement(database, "DELETE FROM sms_rule_actions WHERE ruleId = ?")

    override fun getActiveRules(): Flow<List<SmsRule>> {
        // The query has zero arguments. Kind 0 keeps this statement for the flow's reruns, and
        // only changes to sms_rules trigger a rerun, not changes to sms_rule_actions.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM sms_rules WHERE isActive = 1 ORDER BY name", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("sms_rules"), ActionsQueryCallable(this, statement, 0))
    }

    override suspend fun getAllActiveSmsRulesList(): List<SmsRule> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM sms_rules WHERE isActive = 1 ORDER BY name", 0)
        return database.read(ActionsQueryCallable(this, statement, 4))
    }

    override suspend fun getActionsForRule(ruleId: Long): List<SmsRuleAction> {
        // Rows are ordered by the action's order column, so actions come back in their saved
        // sequence. The 1 is the argument count, matching the bindLong at index 1.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM sms_rule_actions WHERE ruleId = ? ORDER BY `order`", 1)
        statement.bindLong(1, ruleId)
        return database.read(ActionsQueryCallable(this, statement, 3))
    }

    /**
     * Binds positions 1 to 10 in the column order of both the insert and the update. description
     * and simSlot may be NULL, triggerType goes in by enum name, and isActive is stored as 1 or 0.
     */
    private fun bindRule(statement: SupportSQLiteStatement, entity: SmsRule) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.name)
        val description = entity.description
        if (description == null) statement.bindNull(3) else statement.bindString(3, description)
        statement.bindString(4, entity.authorizedNumbers)
        statement.bindString(5, entity.triggerType.name)
        statement.bindString(6, entity.triggerPattern)
        val simSlot = entity.simSlot
        if (simSlot == null) statement.bindNull(7) else statement.bindLong(7, simSlot.toLong())
        statement.bindLong(8, if (entity.isActive) 1L else 0L)
        statement.bindLong(9, entity.createdAt)
        statement.bindLong(10, entity.updatedAt)
    }
}

/** SmsRuleRepository's name for [UssdDaoImpl]. */
typealias DatabaseConverters = UssdDaoImpl

/**
 * Runs one rules query; [kind] picks the mapping: 0 and 1 a rule list kept for a flow (released in
 * finalize), 2 one rule or null, 3 the actions of a rule, 4 a rule list.
 */
class ActionsQueryCallable<T>(
    private val dao: UssdDaoImpl,
    private val statement: RoomSQLiteQuery,
    private val kind: Int
) : Callable<T> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): T {
        // Reads straight from the statement, with no cursor copy and no cancellation signal.
        val cursor = query(dao.database, statement, false, null)
        try {
            return when (kind) {
                0, 1, 4 -> readRules(cursor)
                // Kind 2 maps every row and keeps the first, giving null for an empty result. Any
                // kind other than 0, 1, 2 or 4 maps actions.
                2 -> readRules(cursor).firstOrNull()
                else -> readRuleActions(cursor)
            } as T
        } finally {
            cursor.close()
            // The cursor is always closed. One-shot kinds above 1 release their statement here,
            // while flow kinds 0 and 1 keep it because the flow calls this again on each table
            // change.
            if (kind > 1) statement.release()
        }
    }

    protected fun finalize() {
        // Flow kinds release their statement only when the callable itself is collected.
        if (kind <= 1) statement.release()
    }

    private fun readRules(cursor: Cursor): ArrayList<SmsRule> {
        // Columns are found by name, so the SELECT * order does not matter; a missing column
        // throws.
        val idIdx = getColumnIndexOrThrow(cursor, "id")
        val nameIdx = getColumnIndexOrThrow(cursor, "name")
        val descriptionIdx = getColumnIndexOrThrow(cursor, "description")
        val numbersIdx = getColumnIndexOrThrow(cursor, "authorizedNumbers")
        val triggerTypeIdx = getColumnIndexOrThrow(cursor, "triggerType")
        val patternIdx = getColumnIndexOrThrow(cursor, "triggerPattern")
        val simSlotIdx = getColumnIndexOrThrow(cursor, "simSlot")
        val activeIdx = getColumnIndexOrThrow(cursor, "isActive")
        val createdIdx = getColumnIndexOrThrow(cursor, "createdAt")
        val updatedIdx = getColumnIndexOrThrow(cursor, "updatedAt")
        val result = ArrayList<SmsRule>(cursor.count)
        while (cursor.moveToNext()) {
            // isNull is checked before description and simSlot so that a NULL stays null. Any
            // non-zero isActive reads as true, and an unknown triggerType name makes valueOf
            // throw.
            result.add(
                SmsRule(
                    cursor.getLong(idIdx),
                    cursor.getString(nameIdx),
                    if (cursor.isNull(descriptionIdx)) null else cursor.getString(descriptionIdx),
                    cursor.getString(numbersIdx),
                    TriggerType.valueOf(cursor.getString(triggerTypeIdx)),
                    cursor.getString(patternIdx),
                    if (cursor.isNull(simSlotIdx)) null else cursor.getInt(simSlotIdx),
                    cursor.getInt(activeIdx) != 0,
                    cursor.getLong(createdIdx),
                    cursor.getLong(updatedIdx)
                )
            )
        }
        return result
    }

    private fun readRuleActions(cursor: Cursor): ArrayList<SmsRuleAction> {
        val idIdx = getColumnIndexOrThrow(cursor, "id")
        val ruleIdIdx = getColumnIndexOrThrow(cursor, "ruleId")
        val actionTypeIdx = getColumnIndexOrThrow(cursor, "actionType")
        val groupIdx = getColumnIndexOrThrow(cursor, "targetGroupId")
        val messageIdx = getColumnIndexOrThrow(cursor, "customMessage")
        val simSlotIdx = getColumnIndexOrThrow(cursor, "simSlot")
        val orderIdx = getColumnIndexOrThrow(cursor, "order")
        val result = ArrayList<SmsRuleAction>(cursor.count)
        while (cursor.moveToNext()) {
            // A NULL targetGroupId, customMessage or simSlot becomes null; order is read as a
            // plain Int.
            result.add(
                SmsRuleAction(
                    cursor.getLong(idIdx),
                    cursor.getLong(ruleIdIdx),
                    ActionType.valueOf(cursor.getString(actionTypeIdx)),
                    if (cursor.isNull(groupIdx)) null else cursor.getLong(groupIdx),
                    if (cursor.isNull(messageIdx)) null else cursor.getString(messageIdx),
                    if (cursor.isNull(simSlotIdx)) null else cursor.getInt(simSlotIdx),
                    cursor.getInt(orderIdx)
                )
            )
        }
        return result
    }
}
