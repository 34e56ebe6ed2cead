package unnamed

import androidx.room.RoomDatabase

/**
 * Room implementation of [SmsRuleDao].
 */
class SmsRuleDaoImpl(@JvmField val database: RoomDatabase) : SmsRuleDao
