package unnamed

import androidx.room.RoomDatabase

/**
 * Room implementation of [UssdDao].
 */
class UssdDaoImpl(@JvmField val database: RoomDatabase) : UssdDao
