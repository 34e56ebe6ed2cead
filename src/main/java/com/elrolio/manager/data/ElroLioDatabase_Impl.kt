/*
 * Gives the abstract database its concrete Room wiring: it builds the SQLite open helper around
 * ElroLioSchemaDelegate, registers the tables the invalidation tracker watches, and hands out DAO
 * implementations, each built with this database. The delegate is a separate class, so it reaches
 * back into protected RoomDatabase state through the internalInitInvalidationTracker override and
 * the companion accessors. clearAllTables empties the same tables the tracker watches, in the same
 * order, on the writable connection of openHelper.
 */
package com.elrolio.manager.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.CategoryDao
import unnamed.CategoryDaoImpl
import unnamed.ContactDao
import unnamed.ContactDaoImpl
import unnamed.ContactGroupRepository
import unnamed.ContactGroupRepositoryImpl
import unnamed.CustomFieldDao
import unnamed.CustomFieldDaoImpl
import unnamed.ElroLioSchemaDelegate
import unnamed.SmsLogDao
import unnamed.SmsLogDaoImpl
import unnamed.SmsRuleActionDao
import unnamed.SmsRuleDao
import unnamed.SmsRuleDaoImpl
import unnamed.SmsScheduleDao
import unnamed.UssdDao
import unnamed.UssdDaoImpl

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "ClassName")
public class ElroLioDatabase_Impl : ElroLioDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so each DAO is built at most once, on the first read of
   * its getter, even when several threads read it at the same moment.
   */
  private val _contactDao: Lazy<ContactDao> = lazy {
    ContactDaoImpl(this)
  }

  private val _contact_group_dao: Lazy<ContactGroupRepository> = lazy {
    ContactGroupRepositoryImpl(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDaoImpl(this)
  }

  private val _ruleDao: Lazy<SmsRuleDao> = lazy {
    SmsRuleDaoImpl(this)
  }

  private val _customFieldDao: Lazy<CustomFieldDao> = lazy {
    CustomFieldDaoImpl(this)
  }

  /**
   * This field backs the ussdDao getter.
   */
  private val _actionDao: Lazy<UssdDao> = lazy {
    UssdDaoImpl(this)
  }

  private val _smsLogDao: Lazy<SmsLogDao> = lazy {
    SmsLogDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper runs the delegate's create, open and migration steps, and compares these two
    // identity strings with the ones recorded in the database file to tell whether the stored
    // schema matches.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, ElroLioSchemaDelegate(this), "f02ecaaa420fc080db9109826ac1d598",
        "0a0f36dc03098117c76cde0ba8cf7deb")
    // The file name comes from the configuration, so it is the name passed to the builder in
    // getDatabase; the factory from the same configuration makes the actual helper.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no table is tracked as an FTS shadow table and no views are
    // registered, so invalidation follows only the 21 table names given below.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "contacts", "contact_custom_fields", "custom_field_definitions", "categories", "groups", "group_contacts", "group_filters", "sms_templates", "sms_schedules", "schedule_executions", "sms_rules", "sms_rule_actions", "sms_logs", "ussd_configs", "ussd_logs", "sim_cards", "sms_quotas", "quota_usage", "quota_sms_tracking", "ussd_schedules", "ussd_schedule_executions")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, since the deletes below run synchronously.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Foreign key checks wait until commit, so the deletes may run in any order without failing
      // on a row whose related row is not yet gone; by commit every table is empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `contacts`")
      _db.execSQL("DELETE FROM `contact_custom_fields`")
      _db.execSQL("DELETE FROM `custom_field_definitions`")
      _db.execSQL("DELETE FROM `categories`")
      _db.execSQL("DELETE FROM `groups`")
      _db.execSQL("DELETE FROM `group_contacts`")
      _db.execSQL("DELETE FROM `group_filters`")
      _db.execSQL("DELETE FROM `sms_templates`")
      _db.execSQL("DELETE FROM `sms_schedules`")
      _db.execSQL("DELETE FROM `schedule_executions`")
      _db.execSQL("DELETE FROM `sms_rules`")
      _db.execSQL("DELETE FROM `sms_rule_actions`")
      _db.execSQL("DELETE FROM `sms_logs`")
      _db.execSQL("DELETE FROM `ussd_configs`")
      _db.execSQL("DELETE FROM `ussd_logs`")
      _db.execSQL("DELETE FROM `sim_cards`")
      _db.execSQL("DELETE FROM `sms_quotas`")
      _db.execSQL("DELETE FROM `quota_usage`")
      _db.execSQL("DELETE FROM `quota_sms_tracking`")
      _db.execSQL("DELETE FROM `ussd_schedules`")
      _db.execSQL("DELETE FROM `ussd_schedule_executions`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Once the transaction ends, a full WAL checkpoint moves committed pages into the main file,
      // and VACUUM then shrinks it; VACUUM cannot run inside a transaction, so it is skipped while
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every listed DAO maps to an empty list, so no type converter class is required for any of
   * them.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ContactDao::class.java, emptyList())
    _typeConvertersMap.put(SmsRuleActionDao::class.java, emptyList())
    _typeConvertersMap.put(ContactGroupRepository::class.java, emptyList())
    _typeConvertersMap.put(CategoryDao::class.java, emptyList())
    _typeConvertersMap.put(SmsRuleDao::class.java, emptyList())
    _typeConvertersMap.put(CustomFieldDao::class.java, emptyList())
    _typeConvertersMap.put(UssdDao::class.java, emptyList())
    _typeConvertersMap.put(SmsScheduleDao::class.java, emptyList())
    _typeConvertersMap.put(SmsLogDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations are declared; both methods return new empty
   * collections.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the value of its lazy field, so the first call builds the DAO.
   */
  public override val contactDao: ContactDao
    get() = _contactDao.value

  public override val groupDao: ContactGroupRepository
    get() = _contact_group_dao.value

  public override val categoryDao: CategoryDao
    get() = _categoryDao.value

  public override val smsRuleDao: SmsRuleDao
    get() = _ruleDao.value

  public override val customFieldDao: CustomFieldDao
    get() = _customFieldDao.value

  public override val ussdDao: UssdDao
    get() = _actionDao.value

  public override val smsLogDao: SmsLogDao
    get() = _smsLogDao.value

  /**
   * ElroLioSchemaDelegate is a class of its own, so it reaches the protected open-time state of
   * RoomDatabase through this override and the companion's accessors.
   */
  public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
    super.internalInitInvalidationTracker(db)
  }

  /**
   * getCallbacks returns mCallbacks as it is, which can be null; setDatabase stores the connection
   * it is given in mDatabase.
   */
  public companion object {
    @JvmStatic
    public fun getCallbacks(database: ElroLioDatabase_Impl): List<RoomDatabase.Callback>? = database.mCallbacks

    @JvmStatic
    public fun setDatabase(database: ElroLioDatabase_Impl, db: SupportSQLiteDatabase) {
      database.mDatabase = db
    }
  }
}
