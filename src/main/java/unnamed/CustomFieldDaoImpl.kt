package unnamed

import androidx.room.RoomDatabase

/**
 * Room implementation of [CustomFieldDao].
 */
class CustomFieldDaoImpl(@JvmField val __db: RoomDatabase) : CustomFieldDao
