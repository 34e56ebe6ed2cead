/*
 * Reads and writes SMS rules and their ordered actions through Room by casting the injected DAO to
 * DatabaseConverters and running prebuilt callables or write tasks against its database. List
 * queries return Flows from CoroutinesRoom.createFlow, which re-query whenever the sms_rules table
 * changes. Single lookups and writes are suspend calls through CoroutinesRoom.execute.
 * saveRuleWithActions ties these together: it stores the rule, deletes its existing actions, then
 * reinserts the given list with fresh positions.
 */
package com.elrolio.manager.data.repository

import android.os.CancellationSignal
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import unnamed.ActionsQueryCallable
import unnamed.DatabaseConverters
import unnamed.DeleteByLongTask
import unnamed.SmsRuleActionDao
import unnamed.SmsRuleActionWriteTask
import unnamed.SmsRuleWriteTask
import kotlinx.coroutines.flow.Flow
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom

/**
 * Repositorio para reglas SMS.
 */
class SmsRuleRepository(
    private val smsRuleDao: SmsRuleActionDao
) {
    
    // === Reglas ===
    
    fun getAllRules(): Flow<List<SmsRule>> {
        // Implementación generada del DAO, que guarda la base de datos
        val dao = smsRuleDao as DatabaseConverters
        // The second argument of acquire is the number of ? placeholders, 0 here; it must match
        // the SQL if a parameter is added.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_rules ORDER BY name", 0)
        // Room re-runs the callable and emits a new list each time the sms_rules table named in
        // the array changes; false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("sms_rules"), ActionsQueryCallable(dao, query, 1))
    }
    
    fun getActiveRules(): Flow<List<SmsRule>> {
        val dao = smsRuleDao as DatabaseConverters
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_rules WHERE isActive = 1 ORDER BY name", 0)
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("sms_rules"), ActionsQueryCallable(dao, query, 0))
    }
    
    suspend fun getRuleById(ruleId: Long): SmsRule? {
        val dao = smsRuleDao as DatabaseConverters
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_rules WHERE id = ?", 1)
        // bindLong uses 1-based indexes, so 1 fills the single ? with the rule id.
        query.bindLong(1, ruleId)
        // The CancellationSignal lets Room abort the running query if the calling coroutine is
        // cancelled.
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, ActionsQueryCallable(dao, query, 2))
    }
    
    suspend fun insertRule(rule: SmsRule): Long {
        val dao = smsRuleDao as DatabaseConverters
        // true runs the write inside a transaction; the `as Long` cast throws at runtime if the
        // task's result is not a Long.
        return CoroutinesRoom.execute(dao.database, true, SmsRuleWriteTask(dao, rule, 1)) as Long
    }
    
    suspend fun updateRule(rule: SmsRule) {
        val dao = smsRuleDao as DatabaseConverters
        CoroutinesRoom.execute(dao.database, true, SmsRuleWriteTask(dao, rule, 0))
    }
    
    suspend fun deleteRule(rule: SmsRule) {
        val dao = smsRuleDao as DatabaseConverters
        CoroutinesRoom.execute(dao.database, true, SmsRuleWriteTask(dao, rule, 2))
    }
    
    // === Acciones de Reglas ===
    
    suspend fun getActionsForRule(ruleId: Long): List<SmsRuleAction> {
        val dao = smsRuleDao as DatabaseConverters
        // `order` is back-quoted because ORDER is an SQL keyword; sorting on it returns actions in
        // the positions saveRuleWithActions assigned.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sms_rule_actions WHERE ruleId = ? ORDER BY `order`", 1)
        query.bindLong(1, ruleId)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, ActionsQueryCallable(dao, query, 3))
    }
    
    suspend fun insertRuleAction(action: SmsRuleAction) {
        val dao = smsRuleDao as DatabaseConverters
        CoroutinesRoom.execute(dao.database, true, SmsRuleActionWriteTask(dao, action, 1))
    }
    
    suspend fun deleteRuleAction(action: SmsRuleAction) {
        val dao = smsRuleDao as DatabaseConverters
        CoroutinesRoom.execute(dao.database, true, SmsRuleActionWriteTask(dao, action, 0))
    }
    
    suspend fun deleteAllActionsForRule(ruleId: Long) {
        val dao = smsRuleDao as DatabaseConverters
        CoroutinesRoom.execute(dao.database, true, DeleteByLongTask(0, ruleId, dao))
    }
    
    // === Operaciones Compuestas ===
    
    suspend fun saveRuleWithActions(rule: SmsRule, actions: List<SmsRuleAction>): Long {
        // An id of 0 marks a rule not yet stored, so it is inserted and the generated id from
        // insertRule is used; any other id updates that row and keeps its id.
        val ruleId = if (rule.id == 0L) {
            insertRule(rule)
        } else {
            updateRule(rule)
            rule.id
        }
        
        // Eliminar acciones existentes
        deleteAllActionsForRule(ruleId)
        
        // Insertar nuevas acciones
        actions.forEachIndexed { index, action ->
            insertRuleAction(action.copy(ruleId = ruleId, order = index))
        }
        
        // By now the stored actions are exactly the given list, each copied with this ruleId and
        // its list index as order, so [a, b, c] get orders 0, 1, 2; an empty list leaves the rule
        // with no actions.
        return ruleId
    }
}
