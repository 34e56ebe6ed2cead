/*
 * Binds UssdConfig or UssdLog entities into Room insert statements. The table is chosen by
 * tableIndex, fixed at construction: 0 targets ussd_configs and any other value targets ussd_logs.
 * Room builds the SQL from createQuery and calls bind for each entity, so the positional indexes
 * in bind must match the column order of the matching query. Nullable fields are bound as SQL NULL
 * rather than as a default value.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdLog

/**
 * entity is typed Any so one class can serve both tables. An entity that does not match tableIndex
 * fails with a ClassCastException at the cast in bind.
 */
class UssdInsertionAdapter(val dao: SmsLogDaoImpl, appDatabase: RoomDatabase, val tableIndex: Int) : EntityInsertionAdapter<Any>(appDatabase) {
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (tableIndex) {
            0 -> {
                val config = entity as UssdConfig
                // nullif in the query turns an id of 0 into NULL, letting SQLite assign a new row
                // id. A nonzero id is kept, and for configs it replaces any existing row with that
                // id.
                statement.bindLong(1, config.id)
                statement.bindString(2, config.name)
                val description = config.description
                if (description == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, description)
                }
                statement.bindString(4, config.ussdCode)
                val operatorName = config.operator
                if (operatorName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, operatorName)
                }
                val simSlot = config.simSlot
                if (simSlot == null) {
                    statement.bindNull(6)
                } else {
                    // Int fields such as simSlot, smsQuota and currentBalance are widened to Long,
                    // because SQLite integers are bound only as Long.
                    statement.bindLong(6, simSlot.toLong())
                }
                // Booleans are stored as 1 or 0; for example, an isActive of true binds 1L.
                statement.bindLong(7, if (config.isActive) 1L else 0L)
                val parsePattern = config.parsePattern
                if (parsePattern == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, parsePattern)
                }
                statement.bindLong(9, if (config.autoExecute) 1L else 0L)
                val executeInterval = config.executeInterval
                if (executeInterval == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, executeInterval)
                }
                val lastExecutedAt = config.lastExecutedAt
                if (lastExecutedAt == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, lastExecutedAt)
                }
                val smsQuota = config.smsQuota
                if (smsQuota == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, smsQuota.toLong())
                }
                val currentBalance = config.currentBalance
                if (currentBalance == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, currentBalance.toLong())
                }
                statement.bindLong(14, config.createdAt)
            }
            else -> {
                // Every tableIndex other than 0 lands here, so the entity must be a UssdLog.
                val log = entity as UssdLog
                statement.bindLong(1, log.id)
                val ussdConfigId = log.ussdConfigId
                if (ussdConfigId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, ussdConfigId)
                }
                statement.bindString(3, log.ussdCode)
                val simSlot = log.simSlot
                if (simSlot == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, simSlot.toLong())
                }
                val response = log.response
                if (response == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, response)
                }
                val parsedData = log.parsedData
                if (parsedData == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, parsedData)
                }
                // Status is stored by its enum name
                val status = log.status
                // Reading the status back depends on the same name, so renaming an enum constant
                // breaks rows already written.
                statement.bindString(7, status.name)
                val errorMessage = log.errorMessage
                if (errorMessage == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, errorMessage)
                }
                statement.bindLong(9, log.timestamp)
            }
        }
    }

    /**
     * The config query has 14 placeholders and the log query has 9, each matching the highest
     * index bound in bind.
     */
    override fun createQuery(): String = when (tableIndex) {
        // Configs use INSERT OR REPLACE, so a conflicting row is deleted and rewritten. Logs use
        // INSERT OR ABORT, so a conflict makes the insert fail and throw.
        0 -> "INSERT OR REPLACE INTO `ussd_configs` (`id`,`name`,`description`,`ussdCode`,`operator`,`simSlot`,`isActive`,`parsePattern`,`autoExecute`,`executeInterval`,`lastExecutedAt`,`smsQuota`,`currentBalance`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR ABORT INTO `ussd_logs` (`id`,`ussdConfigId`,`ussdCode`,`simSlot`,`response`,`parsedData`,`status`,`errorMessage`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
    }
}
