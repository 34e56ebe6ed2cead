package unnamed

import androidx.room.RoomDatabase

/**
 * Room implementation of [SmsLogDao]; UssdQueryTask reads through it and the write tasks use its
 * adapters and statement.
 */
class SmsLogDaoImpl(@JvmField val database: RoomDatabase) : SmsLogDao {
    @JvmField
    val insertionAdapterOfUssdConfig = UssdInsertionAdapter(this, database, 0)

    @JvmField
    val insertionAdapterOfUssdLog = UssdInsertionAdapter(this, database, 1)

    @JvmField
    val deletionAdapterOfUssdConfig = UssdConfigUpdateAdapter(database, 0)

    @JvmField
    val updateAdapterOfUssdConfig = UssdConfigUpdateAdapter(database, 1)

    @JvmField
    val preparedStmtOfDeleteOldLogs = sharedStatement(database, "DELETE FROM ussd_logs WHERE timestamp < ?")
}
