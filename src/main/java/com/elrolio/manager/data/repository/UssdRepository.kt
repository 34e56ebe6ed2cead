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
import unnamed.gt
import unnamed.lf0
import unnamed.pf0
import unnamed.yo

/**
 * Repositorio para configuraciones USSD.
 */
class UssdRepository(
    private val ussdDao: SmsLogDao
) {
    
    // === Configuraciones USSD ===
    
    fun getAllConfigs(): gt<List<UssdConfig>> {
        // Implementación generada del DAO, que guarda la base de datos
        val dao = ussdDao as SmsLogDaoImpl
        val query = pf0.i(0, "SELECT * FROM ussd_configs ORDER BY name")
        // Casting database to lf0 throws ClassCastException if it is of any other type, and every
        // method here repeats that cast.
        return yo.w(dao.database as lf0, false, arrayOf("ussd_configs"), UssdQueryTask(dao, query, 1))
    }
    
    fun getActiveConfigs(): gt<List<UssdConfig>> {
        val dao = ussdDao as SmsLogDaoImpl
        // Only rows with isActive = 1, sorted by name like getAllConfigs.
        val query = pf0.i(0, "SELECT * FROM ussd_configs WHERE isActive = 1 ORDER BY name")
        return yo.w(dao.database as lf0, false, arrayOf("ussd_configs"), UssdQueryTask(dao, query, 0))
    }
    
    suspend fun getConfigById(id: Long): UssdConfig? {
        val dao = ussdDao as SmsLogDaoImpl
        // Position 1 is the only placeholder, and an unknown id yields null.
        val query = pf0.i(1, "SELECT * FROM ussd_configs WHERE id = ?")
        query.u(1, id)
        val signal = CancellationSignal()
        return yo.B(dao.database as lf0, signal, UssdQueryTask(dao, query, 2))
    }
    
    suspend fun getAutoExecuteConfigs(): List<UssdConfig> {
        val dao = ussdDao as SmsLogDaoImpl
        // Both flags must be 1. With no ORDER BY, SQLite returns these rows in no guaranteed
        // order.
        val query = pf0.i(0, "SELECT * FROM ussd_configs WHERE autoExecute = 1 AND isActive = 1")
        val signal = CancellationSignal()
        return yo.B(dao.database as lf0, signal, UssdQueryTask(dao, query, 3))
    }
    
    suspend fun updateConfig(config: UssdConfig) {
        val dao = ussdDao as SmsLogDaoImpl
        yo.C(dao.database as lf0, UssdConfigWriteTask(dao, config, 2))
    }
    
    suspend fun deleteConfig(config: UssdConfig) {
        val dao = ussdDao as SmsLogDaoImpl
        yo.C(dao.database as lf0, UssdConfigWriteTask(dao, config, 1))
    }
    
    // === Logs USSD ===
    
    fun getLogsForConfig(configId: Long): gt<List<UssdLog>> {
        val dao = ussdDao as SmsLogDaoImpl
        // Newest first, limited to one config.
        val query = pf0.i(1, "SELECT * FROM ussd_logs WHERE ussdConfigId = ? ORDER BY timestamp DESC")
        query.u(1, configId)
        return yo.w(dao.database as lf0, false, arrayOf("ussd_logs"), UssdQueryTask(dao, query, 5))
    }
    
    fun getRecentLogs(limit: Int = 100): gt<List<UssdLog>> {
        val dao = ussdDao as SmsLogDaoImpl
        // SQLite treats a negative LIMIT as no limit, so a negative argument returns every log and
        // 0 returns none.
        val query = pf0.i(1, "SELECT * FROM ussd_logs ORDER BY timestamp DESC LIMIT ?")
        query.u(1, limit.toLong())
        return yo.w(dao.database as lf0, false, arrayOf("ussd_logs"), UssdQueryTask(dao, query, 4))
    }
    
    suspend fun deleteOldLogs(beforeTimestamp: Long) {
        val dao = ussdDao as SmsLogDaoImpl
        yo.C(dao.database as lf0, DeleteByLongTask(1, beforeTimestamp, dao))
    }
    
    suspend fun saveConfig(config: UssdConfig): Long {
        val dao = ussdDao as SmsLogDaoImpl
        return yo.C(dao.database as lf0, UssdConfigWriteTask(dao, config, 0))
    }
    
    suspend fun logUssd(log: UssdLog) {
        val dao = ussdDao as SmsLogDaoImpl
        yo.C(dao.database as lf0, CustomFieldWriteTask(10, dao, log))
    }
}
