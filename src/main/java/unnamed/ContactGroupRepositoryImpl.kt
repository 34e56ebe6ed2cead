package unnamed

import androidx.room.RoomDatabase

/**
 * Room implementation of [ContactGroupRepository].
 */
class ContactGroupRepositoryImpl(@JvmField val db: RoomDatabase) : ContactGroupRepository
