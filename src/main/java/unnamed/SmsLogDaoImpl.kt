package unnamed

import androidx.room.RoomDatabase

/**
 * Room implementation of [SmsLogDao].
 */
class SmsLogDaoImpl(@JvmField val database: RoomDatabase) : SmsLogDao
