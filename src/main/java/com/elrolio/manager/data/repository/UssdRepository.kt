/*
 * Reads and writes USSD configurations and their execution logs through Room by casting the
 * injected SmsLogDao to SmsLogDaoImpl and running every call against its database. Watching
 * queries return Flows from CoroutinesRoom.createFlow, which re-query when the named table,
 * ussd_configs or ussd_logs, changes. One-shot lookups, saves, deletes and log writes are suspend
 * calls through CoroutinesRoom.execute. The raw results of createFlow and execute are cast to the
 * expected types, and this file-level suppression silences the unchecked-cast warnings those
 * generic casts raise.
 */
@file:Suppress("UNCHECKED_CAST")

package com.elrolio.manager.data.repository

import android.os.CancellationSignal
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdLog
import unnamed.CustomFieldWriteTask
import unnamed.DeleteByLongTask
import unnamed.SmsLogDao
import unnamed.SmsLogDaoImpl
import unnamed.UssdConfigWriteTask
import unnamed.UssdQueryTask
import kotlinx.coroutines.flow.Flow
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom

/**
 * Repositorio para configuraciones USSD.
 */
class UssdRepository(
    private val ussdDao: SmsLogDao
) {
    
    // === Configuraciones USSD ===
    
    fun getAllConfigs(): Flow<List<UssdConfig>> {
        // Implementación generada del DAO, que guarda la base de datos
        val dao = ussdDao as SmsLogDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ussd_configs ORDER BY name", 0)
        // The flow re-emits the name-sorted list whenever ussd_configs changes; because of type
        // erasure the cast to Flow<List<UssdConfig>> is not checked at runtime.
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("ussd_configs"), UssdQueryTask(dao, query, 1)) as Flow<List<UssdConfig>>
    }
    
    fun getActiveConfigs(): Flow<List<UssdConfig>> {
        val dao = ussdDao as SmsLogDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ussd_configs WHERE isActive = 1 ORDER BY name", 0)
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("ussd_configs"), UssdQueryTask(dao, query, 0)) as Flow<List<UssdConfig>>
    }
    
    suspend fun getConfigById(id: Long): UssdConfig? {
        val dao = ussdDao as SmsLogDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ussd_configs WHERE id = ?", 1)
        // bindLong uses 1-based indexes, so 1 fills the single ? with the id.
        query.bindLong(1, id)
        // The CancellationSignal lets Room abort the query if the calling coroutine is cancelled.
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, UssdQueryTask(dao, query, 2)) as UssdConfig?
    }
    
    suspend fun getAutoExecuteConfigs(): List<UssdConfig> {
        val dao = ussdDao as SmsLogDaoImpl
        // Both flags must be 1, so an auto-execute config that is inactive is left out; unlike
        // getActiveConfigs this returns one snapshot with no ORDER BY, not a Flow.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ussd_configs WHERE autoExecute = 1 AND isActive = 1", 0)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, UssdQueryTask(dao, query, 3)) as List<UssdConfig>
    }
    
    suspend fun updateConfig(config: UssdConfig) {
        val dao = ussdDao as SmsLogDaoImpl
        // true runs the write inside a transaction.
        CoroutinesRoom.execute(dao.database, true, UssdConfigWriteTask(dao, config, 2))
    }
    
    suspend fun deleteConfig(config: UssdConfig) {
        val dao = ussdDao as SmsLogDaoImpl
        CoroutinesRoom.execute(dao.database, true, UssdConfigWriteTask(dao, config, 1))
    }
    
    // === Logs USSD ===
    
    fun getLogsForConfig(configId: Long): Flow<List<UssdLog>> {
        val dao = ussdDao as SmsLogDaoImpl
        // Only the given config's logs are returned, with the newest timestamp first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ussd_logs WHERE ussdConfigId = ? ORDER BY timestamp DESC", 1)
        query.bindLong(1, configId)
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("ussd_logs"), UssdQueryTask(dao, query, 5)) as Flow<List<UssdLog>>
    }
    
    fun getRecentLogs(limit: Int = 100): Flow<List<UssdLog>> {
        val dao = ussdDao as SmsLogDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ussd_logs ORDER BY timestamp DESC LIMIT ?", 1)
        // The Int limit is widened to Long for bindLong; with the default value the flow emits at
        // most the 100 newest logs.
        query.bindLong(1, limit.toLong())
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("ussd_logs"), UssdQueryTask(dao, query, 4)) as Flow<List<UssdLog>>
    }
    
    suspend fun deleteOldLogs(beforeTimestamp: Long) {
        val dao = ussdDao as SmsLogDaoImpl
        CoroutinesRoom.execute(dao.database, true, DeleteByLongTask(1, beforeTimestamp, dao))
    }
    
    suspend fun saveConfig(config: UssdConfig): Long {
        val dao = ussdDao as SmsLogDaoImpl
        // The `as Long` cast throws at runtime if the write task's result is not a Long.
        return CoroutinesRoom.execute(dao.database, true, UssdConfigWriteTask(dao, config, 0)) as Long
    }
    
    suspend fun logUssd(log: UssdLog) {
        val dao = ussdDao as SmsLogDaoImpl
        CoroutinesRoom.execute(dao.database, true, CustomFieldWriteTask(10, dao, log))
    }
}
