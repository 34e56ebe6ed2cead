package com.elrolio.manager.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.CategoryDao
import unnamed.ContactDao
import unnamed.ContactGroupRepository
import unnamed.CustomFieldDao
import unnamed.SmsLogDao
import unnamed.SmsRuleDao
import unnamed.UssdDao

abstract class ElroLioDatabase : RoomDatabase() {
    
    /**
     * ElroLioDatabase_Impl supplies each DAO, building it once on first access.
     */
    abstract val contactDao: ContactDao
    abstract val categoryDao: CategoryDao
    abstract val groupDao: ContactGroupRepository
    abstract val customFieldDao: CustomFieldDao
    
    abstract val smsRuleDao: SmsRuleDao
    abstract val ussdDao: UssdDao
    abstract val smsLogDao: SmsLogDao
    
    companion object {
        /**
         * Volatile makes a write to INSTANCE visible to other threads at once.
         */
        @Volatile
        private var INSTANCE: ElroLioDatabase? = null

        /**
         * Builds the database on the first call and hands the same instance to every later one.
         * Room finds ElroLioDatabase_Impl by name.
         */
        fun getDatabase(context: Context): ElroLioDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ElroLioDatabase::class.java,
                    "elrolio_database"
                ).build().also { INSTANCE = it }
            }
    }
}
