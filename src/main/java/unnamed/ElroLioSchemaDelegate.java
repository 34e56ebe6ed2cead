/*
 * Defines and maintains the SQLite schema for the app's Room database: it creates the tables,
 * drops them, prepares each opened connection and checks a live database against the expected
 * shape. Room's open helper drives it. createAllTables runs for a new database and is followed by
 * onCreate. dropAllTables runs before a rebuild when data may be thrown away. onPreMigrate, the
 * migrations and onValidateSchema run on an upgrade. onOpen runs each time a connection is opened.
 * Every callback method works through the shared database field, which supplies the registered
 * RoomDatabase callbacks and receives the open connection, so the class is useless without the
 * owning database instance passed to the constructor.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.elrolio.manager.data.ElroLioDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Schema delegate for ElroLioDatabase_Impl that creates, drops, opens and checks 21 tables.
 * createAllTables, dropAllTables and onValidateSchema must name the same set of tables. A table
 * added to only one of them is created but never dropped, or dropped but never checked.
 */
public final class ElroLioSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database instance, shared by the lifecycle methods. dropAllTables, onCreate and
     * onOpen read its registered callbacks through the static getCallbacks accessor, and onOpen
     * hands it the live connection and starts its invalidation tracker. It is assigned once in the
     * constructor and never replaced.
     */
    public final ElroLioDatabase_Impl database;

    /**
     * The database must be non-null in practice, because every lifecycle method except
     * onPreMigrate and onPostMigrate dereferences it or passes it to a static accessor on the
     * database class.
     */
    public ElroLioSchemaDelegate(ElroLioDatabase_Impl database) {
        // Passes 4 to the RoomOpenHelper.Delegate constructor, which Room records as the schema
        // version this delegate describes. Raising the schema here without a matching migration
        // path leaves Room unable to move older files forward without a destructive rebuild.
        super(4);
        this.database = database;
    }

    /**
     * Builds the whole schema on an empty connection by running one CREATE statement per table and
     * index, then stamps the identity row. Every statement uses IF NOT EXISTS, so a second run
     * over an already built file changes nothing and does not fail. Each index statement follows
     * its table, because SQLite cannot index a table that does not exist yet.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase _connection) {
        // The cast is a no-op, since the parameter already has this type. The alias is used for
        // every statement that follows.
        SupportSQLiteDatabase _sqliteConnection = (SupportSQLiteDatabase) _connection;
        // Contacts keep an autoincrementing id, so SQLite never reuses the id of a deleted row.
        // categoryId is nullable and has no foreign key here: deleting a category does not touch
        // contacts, and a stale categoryId can remain.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `primaryPhone` TEXT NOT NULL, `secondaryPhones` TEXT, `birthDate` INTEGER, `categoryId` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // Plain non-unique index on the nullable categoryId. onValidateSchema expects exactly this
        // index name and column, so renaming it here alone makes validation fail.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_categoryId` ON `contacts` (`categoryId`)");
        // This table references custom_field_definitions, which is created only on a later line.
        // SQLite accepts a foreign key to a table that does not exist yet and checks it only when
        // rows are written. Both keys cascade on delete once foreign keys are enabled in onOpen.
        // For example, deleting contact 7 removes every custom-field row whose contactId is 7.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `contact_custom_fields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` INTEGER NOT NULL, `fieldId` INTEGER NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`contactId`) REFERENCES `contacts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fieldId`) REFERENCES `custom_field_definitions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Separate indices on both foreign-key columns let the cascade find child rows by
        // contactId or by fieldId without scanning the table.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_custom_fields_contactId` ON `contact_custom_fields` (`contactId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_custom_fields_fieldId` ON `contact_custom_fields` (`fieldId`)");
        // Definitions carry no foreign keys of their own. Deleting one cascades only into
        // contact_custom_fields through the fieldId key on that table.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_field_definitions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `fieldType` TEXT NOT NULL, `options` TEXT, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // parentId is a nullable, indexed column with no foreign key, so nesting between
        // categories is not enforced by SQLite. A parentId pointing at a deleted category stays as
        // it is.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `parentId` INTEGER, `color` TEXT, `createdAt` INTEGER NOT NULL)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_parentId` ON `categories` (`parentId`)");
        // groups is the parent for three cascading relations: group_contacts, group_filters and
        // sms_rule_actions through targetGroupId.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isDynamic` INTEGER NOT NULL, `filterRules` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // Membership rows use the pair (groupId, contactId) as the primary key, so adding the same
        // contact to the same group twice violates the key instead of creating a duplicate.
        // Deleting either the group or the contact removes the membership row by cascade.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `group_contacts` (`groupId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `contactId`), FOREIGN KEY(`groupId`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `contacts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // These two single-column indices are separate from the composite primary key.
        // onValidateSchema expects both by name, so they must stay in step with the index set
        // built there.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_group_contacts_groupId` ON `group_contacts` (`groupId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_group_contacts_contactId` ON `group_contacts` (`contactId`)");
        // Filter rows belong to one group and disappear with it. value is required and value2 is
        // nullable, so a filter stored with one operand leaves value2 null.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `group_filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `fieldName` TEXT NOT NULL, `operator` TEXT NOT NULL, `value` TEXT NOT NULL, `value2` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`groupId`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_group_filters_groupId` ON `group_filters` (`groupId`)");
        // Standalone table with no foreign keys and no indices beyond its primary key.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sms_templates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // groupId and templateId are indexed but are not foreign keys. Deleting a group or
        // template leaves existing schedules pointing at the removed id rather than nulling or
        // deleting them. Only schedule_executions cascades from this table.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sms_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `groupId` INTEGER, `templateId` INTEGER, `message` TEXT NOT NULL, `scheduleType` TEXT NOT NULL, `executeAt` INTEGER, `cronExpression` TEXT, `simSlot` INTEGER, `isActive` INTEGER NOT NULL, `lastExecutedAt` INTEGER, `nextExecutionAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_schedules_groupId` ON `sms_schedules` (`groupId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_schedules_templateId` ON `sms_schedules` (`templateId`)");
        // Each execution row is tied to one sms_schedules row by a NOT NULL, cascading key.
        // Deleting a schedule therefore also deletes its whole execution history.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `schedule_executions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleId` INTEGER NOT NULL, `executedAt` INTEGER NOT NULL, `status` TEXT NOT NULL, `sentCount` INTEGER NOT NULL, `failedCount` INTEGER NOT NULL, `errorLog` TEXT, FOREIGN KEY(`scheduleId`) REFERENCES `sms_schedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing scheduleId keeps both history lookups and the cascade delete from scanning
        // every execution row.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_schedule_executions_scheduleId` ON `schedule_executions` (`scheduleId`)");
        // Rules have no foreign keys. Deleting a rule cascades into sms_rule_actions through that
        // table's ruleId key.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sms_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `authorizedNumbers` TEXT NOT NULL, `triggerType` TEXT NOT NULL, `triggerPattern` TEXT NOT NULL, `simSlot` INTEGER, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // The column named order is quoted in backticks because ORDER is an SQL keyword.
        // targetGroupId is nullable, and a null value is never checked against groups. A non-null
        // value must name an existing group, and deleting that group deletes the action, not just
        // its link.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sms_rule_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `targetGroupId` INTEGER, `customMessage` TEXT, `simSlot` INTEGER, `order` INTEGER NOT NULL, FOREIGN KEY(`ruleId`) REFERENCES `sms_rules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`targetGroupId`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Both foreign-key columns are indexed, matching the two Index entries that
        // onValidateSchema expects for this table.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_rule_actions_ruleId` ON `sms_rule_actions` (`ruleId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_rule_actions_targetGroupId` ON `sms_rule_actions` (`targetGroupId`)");
        // contactId and scheduleId are nullable and are not foreign keys, so log rows survive
        // deletion of the contact or schedule they mention. quota_sms_tracking, however, cascades
        // from this table by smsLogId.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sms_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` INTEGER, `scheduleId` INTEGER, `phoneNumber` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `simSlot` INTEGER, `errorMessage` TEXT, `timestamp` INTEGER NOT NULL)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_logs_contactId` ON `sms_logs` (`contactId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_logs_scheduleId` ON `sms_logs` (`scheduleId`)");
        // A timestamp index serves range or ordering queries over logs. The same name and column
        // must appear in the validation index set.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_logs_timestamp` ON `sms_logs` (`timestamp`)");
        // Configs have no foreign keys but are the parent for three relations. ussd_schedules
        // cascades from this table, while sms_quotas.rechargeUssdId is set to null when a config
        // is deleted.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `ussd_configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `ussdCode` TEXT NOT NULL, `operator` TEXT, `simSlot` INTEGER, `isActive` INTEGER NOT NULL, `parsePattern` TEXT, `autoExecute` INTEGER NOT NULL, `executeInterval` INTEGER, `lastExecutedAt` INTEGER, `smsQuota` INTEGER, `currentBalance` INTEGER, `createdAt` INTEGER NOT NULL)");
        // ussdConfigId is nullable and indexed but not a foreign key, so a log row keeps a config
        // id even after that config is deleted.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `ussd_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ussdConfigId` INTEGER, `ussdCode` TEXT NOT NULL, `simSlot` INTEGER, `response` TEXT, `parsedData` TEXT, `status` TEXT NOT NULL, `errorMessage` TEXT, `timestamp` INTEGER NOT NULL)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_logs_ussdConfigId` ON `ussd_logs` (`ussdConfigId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_logs_timestamp` ON `ussd_logs` (`timestamp`)");
        // sim_cards uses simSlot itself as a non-autoincrement primary key, so there is at most
        // one row per slot value. Inserting a second row for slot 0 conflicts with the existing
        // row instead of adding another.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sim_cards` (`simSlot` INTEGER NOT NULL, `carrierName` TEXT, `phoneNumber` TEXT, `displayName` TEXT, `operator` TEXT, `isDefault` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`simSlot`))");
        // Deleting the ussd_configs row named by rechargeUssdId sets that column to null, and the
        // quota row stays. Deleting a quota cascades into quota_usage and nulls
        // ussd_schedules.linkedQuotaId.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `sms_quotas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `simSlot` INTEGER NOT NULL, `quotaLimit` INTEGER NOT NULL, `resetPeriod` TEXT NOT NULL, `resetDay` INTEGER, `rechargeUssdId` INTEGER, `autoRecharge` INTEGER NOT NULL, `rechargeThreshold` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`rechargeUssdId`) REFERENCES `ussd_configs`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // simSlot here is an indexed plain column, not a foreign key to sim_cards, so a quota may
        // name a slot that has no sim_cards row.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_quotas_simSlot` ON `sms_quotas` (`simSlot`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_quotas_rechargeUssdId` ON `sms_quotas` (`rechargeUssdId`)");
        // Usage rows cascade from sms_quotas. Deleting quota 3 removes every usage row with
        // quotaId 3, and through the next table every tracking row attached to those usage rows.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `quota_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quotaId` INTEGER NOT NULL, `periodStart` INTEGER NOT NULL, `periodEnd` INTEGER NOT NULL, `smsUsed` INTEGER NOT NULL, `smsRemaining` INTEGER NOT NULL, `wasRecharged` INTEGER NOT NULL, `rechargeTimestamp` INTEGER, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`quotaId`) REFERENCES `sms_quotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_quota_usage_quotaId` ON `quota_usage` (`quotaId`)");
        // periodStart and periodEnd are indexed separately, and the validation index set lists
        // them as two single-column indices, not one composite index.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_quota_usage_periodStart` ON `quota_usage` (`periodStart`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_quota_usage_periodEnd` ON `quota_usage` (`periodEnd`)");
        // Each tracking row hangs off both a usage row and a log row. Removing either parent
        // deletes the tracking row, so a tracking row can disappear through sms_logs as well as
        // through the quota chain.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `quota_sms_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quotaUsageId` INTEGER NOT NULL, `smsLogId` INTEGER NOT NULL, `wasIncludedInQuota` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`quotaUsageId`) REFERENCES `quota_usage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`smsLogId`) REFERENCES `sms_logs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_quota_sms_tracking_quotaUsageId` ON `quota_sms_tracking` (`quotaUsageId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_quota_sms_tracking_smsLogId` ON `quota_sms_tracking` (`smsLogId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_quota_sms_tracking_timestamp` ON `quota_sms_tracking` (`timestamp`)");
        // Deleting the config cascades and removes the schedule. Deleting the linked quota only
        // nulls linkedQuotaId, which is why that column is nullable while ussdConfigId is NOT
        // NULL.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `ussd_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ussdConfigId` INTEGER NOT NULL, `linkedQuotaId` INTEGER, `scheduleType` TEXT NOT NULL, `scheduleTime` TEXT, `scheduleDays` TEXT, `quotaThreshold` INTEGER, `isActive` INTEGER NOT NULL, `nextExecutionTime` INTEGER, `lastExecutionTime` INTEGER, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`ussdConfigId`) REFERENCES `ussd_configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`linkedQuotaId`) REFERENCES `sms_quotas`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_schedules_ussdConfigId` ON `ussd_schedules` (`ussdConfigId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_schedules_linkedQuotaId` ON `ussd_schedules` (`linkedQuotaId`)");
        // nextExecutionTime is indexed even though it is nullable. SQLite still indexes the null
        // values, and validation expects this index name.
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_schedules_nextExecutionTime` ON `ussd_schedules` (`nextExecutionTime`)");
        // Executions cascade from ussd_schedules, and deleting the referenced ussd_logs row sets
        // ussdLogId to null. Tracing one delete: removing a ussd_configs row deletes its
        // schedules, which deletes their executions, while nulling rechargeUssdId on any quota
        // that named it.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `ussd_schedule_executions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleId` INTEGER NOT NULL, `ussdLogId` INTEGER, `executionTime` INTEGER NOT NULL, `wasSuccessful` INTEGER NOT NULL, `triggerReason` TEXT NOT NULL, `errorMessage` TEXT, FOREIGN KEY(`scheduleId`) REFERENCES `ussd_schedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`ussdLogId`) REFERENCES `ussd_logs`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_schedule_executions_scheduleId` ON `ussd_schedule_executions` (`scheduleId`)");
        _sqliteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_ussd_schedule_executions_executionTime` ON `ussd_schedule_executions` (`executionTime`)");
        // Room's bookkeeping table is created alongside the app tables. Room's open helper reads
        // the stored hash from it to detect a schema that no longer matches the compiled database.
        _sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id makes INSERT OR REPLACE overwrite the single bookkeeping row on every
        // run instead of adding rows. The hash literal must change whenever the schema above
        // changes, or Room's identity check fails.
        _sqliteConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f02ecaaa420fc080db9109826ac1d598')");
    }

    /**
     * Removes every app table with IF EXISTS, so tables already missing are skipped without error.
     * It then notifies callbacks of a destructive migration. It does not drop room_master_table or
     * recreate anything; rebuilding is left to createAllTables.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _connection) {
        SupportSQLiteDatabase _sqliteConnection = (SupportSQLiteDatabase) _connection;
        // The tables are dropped in the same order they are created, parents before some children.
        // With foreign keys on, SQLite empties a table before dropping it, so the declared
        // cascades can fire during these drops.
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `contacts`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `contact_custom_fields`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `custom_field_definitions`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `categories`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `groups`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `group_contacts`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `group_filters`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sms_templates`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sms_schedules`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `schedule_executions`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sms_rules`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sms_rule_actions`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sms_logs`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `ussd_configs`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `ussd_logs`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sim_cards`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `sms_quotas`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `quota_usage`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `quota_sms_tracking`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `ussd_schedules`");
        _sqliteConnection.execSQL("DROP TABLE IF EXISTS `ussd_schedule_executions`");
        // Callbacks are notified only after all drops have run, so a callback observes the
        // database with the app tables already gone.
        List list = ElroLioDatabase_Impl.getCallbacks(database);
        // A null callback list is treated as no callbacks. The same guard appears in onCreate and
        // onOpen.
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // The raw List forces a cast for each element. A non-Callback element would throw
                // ClassCastException here and stop notification of the remaining callbacks.
                RoomDatabase.Callback _cb = (RoomDatabase.Callback) iterator.next();
                _cb.onDestructiveMigration(_connection);
            }
        }
    }

    /**
     * Runs after createAllTables on a new database and only forwards the event to each registered
     * callback, in list order. It issues no SQL itself, so tables and the identity row already
     * exist when callbacks run.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _connection) {
        List list = ElroLioDatabase_Impl.getCallbacks(database);
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                RoomDatabase.Callback _cb = (RoomDatabase.Callback) iterator.next();
                _cb.onCreate(_connection);
            }
        }
    }

    /**
     * Prepares each opened connection in a fixed order: it hands the connection to the database,
     * enables foreign keys, starts invalidation tracking and finally notifies callbacks. Callbacks
     * therefore see a connection with foreign keys already enforced.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _connection) {
        SupportSQLiteDatabase _sqliteConnection = (SupportSQLiteDatabase) _connection;
        // The database object receives the connection before any other step, so anything reached
        // from the later steps already finds the connection set.
        ElroLioDatabase_Impl.setDatabase(database,_sqliteConnection);
        _sqliteConnection.execSQL("PRAGMA foreign_keys = ON");
        // Invalidation tracking is set up before callbacks run, so writes made from a callback's
        // onOpen are visible to the tracker.
        database.internalInitInvalidationTracker(_connection);
        List list = ElroLioDatabase_Impl.getCallbacks(database);
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                RoomDatabase.Callback _cb = (RoomDatabase.Callback) iterator.next();
                _cb.onOpen(_connection);
            }
        }
    }

    /**
     * Runs before Room applies migrations. It removes the triggers Room generates for FTS content
     * sync, so migrations can alter tables without those triggers firing. This schema declares no
     * FTS tables, so the call normally finds nothing to drop.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Intentionally empty hook after migrations and validation. No post-migration work is needed
     * for this schema.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase connection) {
    }

    /**
     * Compares each of the 21 live tables with an expected TableInfo built in code, one table at a
     * time in creation order. It returns on the first mismatch with a message holding the table,
     * its entity class, the expected description and the found description. A true result comes
     * back only when every table matched. Room uses an invalid result to fail the open after
     * migrations.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _connection) {
        // The map's initial capacity matches the nine columns listed. Each Column gives name,
        // declared type, not-null flag, primary-key position, default value and origin marker, and
        // primary-key position 0 means the column is not part of the key.
        HashMap _columnsContacts = new HashMap(9);
        _columnsContacts.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContacts.put("firstName",
                new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsContacts.put("lastName",
                new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsContacts.put("primaryPhone",
                new TableInfo.Column("primaryPhone", "TEXT", true, 0, null, 1));
        // A false not-null flag here must match the missing NOT NULL on secondaryPhones in
        // createAllTables. Flipping either side alone makes equals fail.
        _columnsContacts.put("secondaryPhones",
                new TableInfo.Column("secondaryPhones", "TEXT", false, 0, null, 1));
        _columnsContacts.put("birthDate",
                new TableInfo.Column("birthDate", "INTEGER", false, 0, null, 1));
        _columnsContacts.put("categoryId",
                new TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1));
        _columnsContacts.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsContacts.put("updatedAt",
                new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        // An empty foreign-key set is part of the expectation. A foreign key later added to
        // contacts by a migration but not here makes the comparison fail.
        HashSet _foreignKeysContacts = new HashSet(0);
        HashSet _indicesContacts = new HashSet(1);
        // Each Index gives name, unique flag, column list and per-column sort order. Here the
        // index is non-unique, on categoryId, ascending, matching the CREATE INDEX statement.
        _indicesContacts.add(new TableInfo.Index("index_contacts_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        // Reads the table as it actually exists on the connection, including columns, foreign keys
        // and indices, so the comparison checks the real file rather than the code.
        TableInfo _existingContacts = TableInfo.read(_connection, "contacts");
        // A mismatch in any column, foreign key or index makes equals false and ends validation
        // here. Tables checked later are not examined in that run.
        if (!_infoContacts.equals(_existingContacts)) {
            // concatFour is given four parts: the table and entity label, the expected
            // description, a separator and the found description. The returned message names only
            // this first failing table.
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("contacts(com.elrolio.manager.data.entity.Contact).\n Expected:\n", _infoContacts, "\n Found:\n", _existingContacts));
        }
        HashMap _columnsContactCustomFields = new HashMap(4);
        _columnsContactCustomFields.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContactCustomFields.put("contactId",
                new TableInfo.Column("contactId", "INTEGER", true, 0, null, 1));
        _columnsContactCustomFields.put("fieldId",
                new TableInfo.Column("fieldId", "INTEGER", true, 0, null, 1));
        _columnsContactCustomFields.put("value",
                new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns. CASCADE and NO ACTION must match the clauses in the
        // CREATE statement exactly.
        HashSet _foreignKeysContactCustomFields = new HashSet(2);
        _foreignKeysContactCustomFields.add(new TableInfo.ForeignKey("contacts", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("id")));
        // This key points at custom_field_definitions. It matches the create-time reference even
        // though that table is created later in createAllTables.
        _foreignKeysContactCustomFields.add(new TableInfo.ForeignKey("custom_field_definitions", "CASCADE", "NO ACTION", Arrays.asList("fieldId"), Arrays.asList("id")));
        HashSet _indicesContactCustomFields = new HashSet(2);
        _indicesContactCustomFields.add(new TableInfo.Index("index_contact_custom_fields_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        _indicesContactCustomFields.add(new TableInfo.Index("index_contact_custom_fields_fieldId", false, Arrays.asList("fieldId"), Arrays.asList("ASC")));
        TableInfo _infoContactCustomFields = new TableInfo("contact_custom_fields", _columnsContactCustomFields, _foreignKeysContactCustomFields, _indicesContactCustomFields);
        TableInfo _existingContactCustomFields = TableInfo.read(_connection, "contact_custom_fields");
        if (!_infoContactCustomFields.equals(_existingContactCustomFields)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("contact_custom_fields(com.elrolio.manager.data.entity.ContactCustomField).\n Expected:\n", _infoContactCustomFields, "\n Found:\n", _existingContactCustomFields));
        }
        HashMap _columnsCustomFieldDefinitions = new HashMap(6);
        _columnsCustomFieldDefinitions.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCustomFieldDefinitions.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCustomFieldDefinitions.put("fieldType",
                new TableInfo.Column("fieldType", "TEXT", true, 0, null, 1));
        _columnsCustomFieldDefinitions.put("options",
                new TableInfo.Column("options", "TEXT", false, 0, null, 1));
        _columnsCustomFieldDefinitions.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsCustomFieldDefinitions.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // Definitions have no foreign keys and no secondary indices, so both expected sets are
        // empty.
        HashSet _foreignKeysCustomFieldDefinitions = new HashSet(0);
        HashSet _indicesCustomFieldDefinitions = new HashSet(0);
        TableInfo _infoCustomFieldDefinitions = new TableInfo("custom_field_definitions", _columnsCustomFieldDefinitions, _foreignKeysCustomFieldDefinitions, _indicesCustomFieldDefinitions);
        TableInfo _existingCustomFieldDefinitions = TableInfo.read(_connection, "custom_field_definitions");
        if (!_infoCustomFieldDefinitions.equals(_existingCustomFieldDefinitions)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("custom_field_definitions(com.elrolio.manager.data.entity.CustomFieldDefinition).\n Expected:\n", _infoCustomFieldDefinitions, "\n Found:\n", _existingCustomFieldDefinitions));
        }
        HashMap _columnsCategories = new HashMap(6);
        _columnsCategories.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategories.put("description",
                new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCategories.put("parentId",
                new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
        _columnsCategories.put("color",
                new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsCategories.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // parentId is indexed but has no foreign key, so the foreign-key set stays empty while the
        // index set holds one entry.
        HashSet _foreignKeysCategories = new HashSet(0);
        HashSet _indicesCategories = new HashSet(1);
        _indicesCategories.add(new TableInfo.Index("index_categories_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        TableInfo _existingCategories = TableInfo.read(_connection, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("categories(com.elrolio.manager.data.entity.Category).\n Expected:\n", _infoCategories, "\n Found:\n", _existingCategories));
        }
        HashMap _columnsGroups = new HashMap(7);
        _columnsGroups.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGroups.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsGroups.put("description",
                new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsGroups.put("isDynamic",
                new TableInfo.Column("isDynamic", "INTEGER", true, 0, null, 1));
        _columnsGroups.put("filterRules",
                new TableInfo.Column("filterRules", "TEXT", false, 0, null, 1));
        _columnsGroups.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsGroups.put("updatedAt",
                new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysGroups = new HashSet(0);
        // groups has no secondary indices of its own. Its group ids are indexed in the child
        // tables instead.
        HashSet _indicesGroups = new HashSet(0);
        TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        TableInfo _existingGroups = TableInfo.read(_connection, "groups");
        if (!_infoGroups.equals(_existingGroups)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("groups(com.elrolio.manager.data.entity.Group).\n Expected:\n", _infoGroups, "\n Found:\n", _existingGroups));
        }
        HashMap _columnsGroupContacts = new HashMap(3);
        // Primary-key positions 1 and 2 encode the composite key order (groupId, contactId).
        // Swapping them would not match PRIMARY KEY(groupId, contactId) in the CREATE statement.
        _columnsGroupContacts.put("groupId",
                new TableInfo.Column("groupId", "INTEGER", true, 1, null, 1));
        _columnsGroupContacts.put("contactId",
                new TableInfo.Column("contactId", "INTEGER", true, 2, null, 1));
        // addedAt is outside the key, so its position is 0.
        _columnsGroupContacts.put("addedAt",
                new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        // Both membership foreign keys cascade, one toward groups and one toward contacts,
        // mirroring the two FOREIGN KEY clauses.
        HashSet _foreignKeysGroupContacts = new HashSet(2);
        _foreignKeysGroupContacts.add(new TableInfo.ForeignKey("groups", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        _foreignKeysGroupContacts.add(new TableInfo.ForeignKey("contacts", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("id")));
        HashSet _indicesGroupContacts = new HashSet(2);
        _indicesGroupContacts.add(new TableInfo.Index("index_group_contacts_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        _indicesGroupContacts.add(new TableInfo.Index("index_group_contacts_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        TableInfo _infoGroupContacts = new TableInfo("group_contacts", _columnsGroupContacts, _foreignKeysGroupContacts, _indicesGroupContacts);
        TableInfo _existingGroupContacts = TableInfo.read(_connection, "group_contacts");
        if (!_infoGroupContacts.equals(_existingGroupContacts)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("group_contacts(com.elrolio.manager.data.entity.GroupContact).\n Expected:\n", _infoGroupContacts, "\n Found:\n", _existingGroupContacts));
        }
        HashMap _columnsGroupFilters = new HashMap(7);
        _columnsGroupFilters.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGroupFilters.put("groupId",
                new TableInfo.Column("groupId", "INTEGER", true, 0, null, 1));
        _columnsGroupFilters.put("fieldName",
                new TableInfo.Column("fieldName", "TEXT", true, 0, null, 1));
        _columnsGroupFilters.put("operator",
                new TableInfo.Column("operator", "TEXT", true, 0, null, 1));
        _columnsGroupFilters.put("value",
                new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsGroupFilters.put("value2",
                new TableInfo.Column("value2", "TEXT", false, 0, null, 1));
        _columnsGroupFilters.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // One cascading key toward groups is expected, matching the single FOREIGN KEY clause on
        // group_filters.
        HashSet _foreignKeysGroupFilters = new HashSet(1);
        _foreignKeysGroupFilters.add(new TableInfo.ForeignKey("groups", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        HashSet _indicesGroupFilters = new HashSet(1);
        _indicesGroupFilters.add(new TableInfo.Index("index_group_filters_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        TableInfo _infoGroupFilters = new TableInfo("group_filters", _columnsGroupFilters, _foreignKeysGroupFilters, _indicesGroupFilters);
        TableInfo _existingGroupFilters = TableInfo.read(_connection, "group_filters");
        if (!_infoGroupFilters.equals(_existingGroupFilters)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("group_filters(com.elrolio.manager.data.entity.GroupFilter).\n Expected:\n", _infoGroupFilters, "\n Found:\n", _existingGroupFilters));
        }
        HashMap _columnsSmsTemplates = new HashMap(6);
        _columnsSmsTemplates.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSmsTemplates.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSmsTemplates.put("content",
                new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsSmsTemplates.put("description",
                new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSmsTemplates.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsTemplates.put("updatedAt",
                new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        // Templates have no foreign keys and no secondary indices, so both expected sets are
        // empty.
        HashSet _foreignKeysSmsTemplates = new HashSet(0);
        HashSet _indicesSmsTemplates = new HashSet(0);
        TableInfo _infoSmsTemplates = new TableInfo("sms_templates", _columnsSmsTemplates, _foreignKeysSmsTemplates, _indicesSmsTemplates);
        TableInfo _existingSmsTemplates = TableInfo.read(_connection, "sms_templates");
        if (!_infoSmsTemplates.equals(_existingSmsTemplates)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sms_templates(com.elrolio.manager.data.entity.SmsTemplate).\n Expected:\n", _infoSmsTemplates, "\n Found:\n", _existingSmsTemplates));
        }
        // Fourteen columns are expected, the largest map together with ussd_configs.
        HashMap _columnsSmsSchedules = new HashMap(14);
        _columnsSmsSchedules.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSmsSchedules.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSmsSchedules.put("groupId",
                new TableInfo.Column("groupId", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("templateId",
                new TableInfo.Column("templateId", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("message",
                new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsSmsSchedules.put("scheduleType",
                new TableInfo.Column("scheduleType", "TEXT", true, 0, null, 1));
        _columnsSmsSchedules.put("executeAt",
                new TableInfo.Column("executeAt", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("cronExpression",
                new TableInfo.Column("cronExpression", "TEXT", false, 0, null, 1));
        _columnsSmsSchedules.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsSmsSchedules.put("lastExecutedAt",
                new TableInfo.Column("lastExecutedAt", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("nextExecutionAt",
                new TableInfo.Column("nextExecutionAt", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsSchedules.put("updatedAt",
                new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        // Empty by design: groupId and templateId are indexed columns without foreign keys,
        // matching the CREATE statement. Adding a foreign key on only one side breaks validation.
        HashSet _foreignKeysSmsSchedules = new HashSet(0);
        HashSet _indicesSmsSchedules = new HashSet(2);
        _indicesSmsSchedules.add(new TableInfo.Index("index_sms_schedules_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        _indicesSmsSchedules.add(new TableInfo.Index("index_sms_schedules_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        TableInfo _infoSmsSchedules = new TableInfo("sms_schedules", _columnsSmsSchedules, _foreignKeysSmsSchedules, _indicesSmsSchedules);
        TableInfo _existingSmsSchedules = TableInfo.read(_connection, "sms_schedules");
        if (!_infoSmsSchedules.equals(_existingSmsSchedules)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sms_schedules(com.elrolio.manager.data.entity.SmsSchedule).\n Expected:\n", _infoSmsSchedules, "\n Found:\n", _existingSmsSchedules));
        }
        HashMap _columnsScheduleExecutions = new HashMap(7);
        _columnsScheduleExecutions.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsScheduleExecutions.put("scheduleId",
                new TableInfo.Column("scheduleId", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("executedAt",
                new TableInfo.Column("executedAt", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("status",
                new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsScheduleExecutions.put("sentCount",
                new TableInfo.Column("sentCount", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("failedCount",
                new TableInfo.Column("failedCount", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("errorLog",
                new TableInfo.Column("errorLog", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysScheduleExecutions = new HashSet(1);
        // Execution history expects the cascade toward sms_schedules that the CREATE statement
        // declares.
        _foreignKeysScheduleExecutions.add(new TableInfo.ForeignKey("sms_schedules", "CASCADE", "NO ACTION", Arrays.asList("scheduleId"), Arrays.asList("id")));
        HashSet _indicesScheduleExecutions = new HashSet(1);
        _indicesScheduleExecutions.add(new TableInfo.Index("index_schedule_executions_scheduleId", false, Arrays.asList("scheduleId"), Arrays.asList("ASC")));
        TableInfo _infoScheduleExecutions = new TableInfo("schedule_executions", _columnsScheduleExecutions, _foreignKeysScheduleExecutions, _indicesScheduleExecutions);
        TableInfo _existingScheduleExecutions = TableInfo.read(_connection, "schedule_executions");
        if (!_infoScheduleExecutions.equals(_existingScheduleExecutions)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("schedule_executions(com.elrolio.manager.data.entity.ScheduleExecution).\n Expected:\n", _infoScheduleExecutions, "\n Found:\n", _existingScheduleExecutions));
        }
        HashMap _columnsSmsRules = new HashMap(10);
        _columnsSmsRules.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSmsRules.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("description",
                new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSmsRules.put("authorizedNumbers",
                new TableInfo.Column("authorizedNumbers", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("triggerType",
                new TableInfo.Column("triggerType", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("triggerPattern",
                new TableInfo.Column("triggerPattern", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", false, 0, null, 1));
        _columnsSmsRules.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsSmsRules.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsRules.put("updatedAt",
                new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        // Rules have neither foreign keys nor secondary indices.
        HashSet _foreignKeysSmsRules = new HashSet(0);
        HashSet _indicesSmsRules = new HashSet(0);
        TableInfo _infoSmsRules = new TableInfo("sms_rules", _columnsSmsRules, _foreignKeysSmsRules, _indicesSmsRules);
        TableInfo _existingSmsRules = TableInfo.read(_connection, "sms_rules");
        if (!_infoSmsRules.equals(_existingSmsRules)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sms_rules(com.elrolio.manager.data.entity.SmsRule).\n Expected:\n", _infoSmsRules, "\n Found:\n", _existingSmsRules));
        }
        HashMap _columnsSmsRuleActions = new HashMap(7);
        _columnsSmsRuleActions.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSmsRuleActions.put("ruleId",
                new TableInfo.Column("ruleId", "INTEGER", true, 0, null, 1));
        _columnsSmsRuleActions.put("actionType",
                new TableInfo.Column("actionType", "TEXT", true, 0, null, 1));
        _columnsSmsRuleActions.put("targetGroupId",
                new TableInfo.Column("targetGroupId", "INTEGER", false, 0, null, 1));
        _columnsSmsRuleActions.put("customMessage",
                new TableInfo.Column("customMessage", "TEXT", false, 0, null, 1));
        _columnsSmsRuleActions.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", false, 0, null, 1));
        // The map key and column name are the bare word order. Backticks are needed only in SQL
        // text, not in the expected TableInfo.
        _columnsSmsRuleActions.put("order",
                new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSmsRuleActions = new HashSet(2);
        _foreignKeysSmsRuleActions.add(new TableInfo.ForeignKey("sms_rules", "CASCADE", "NO ACTION", Arrays.asList("ruleId"), Arrays.asList("id")));
        // targetGroupId is nullable, yet its key still cascades, matching the CREATE clause.
        _foreignKeysSmsRuleActions.add(new TableInfo.ForeignKey("groups", "CASCADE", "NO ACTION", Arrays.asList("targetGroupId"), Arrays.asList("id")));
        HashSet _indicesSmsRuleActions = new HashSet(2);
        _indicesSmsRuleActions.add(new TableInfo.Index("index_sms_rule_actions_ruleId", false, Arrays.asList("ruleId"), Arrays.asList("ASC")));
        _indicesSmsRuleActions.add(new TableInfo.Index("index_sms_rule_actions_targetGroupId", false, Arrays.asList("targetGroupId"), Arrays.asList("ASC")));
        TableInfo _infoSmsRuleActions = new TableInfo("sms_rule_actions", _columnsSmsRuleActions, _foreignKeysSmsRuleActions, _indicesSmsRuleActions);
        TableInfo _existingSmsRuleActions = TableInfo.read(_connection, "sms_rule_actions");
        if (!_infoSmsRuleActions.equals(_existingSmsRuleActions)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sms_rule_actions(com.elrolio.manager.data.entity.SmsRuleAction).\n Expected:\n", _infoSmsRuleActions, "\n Found:\n", _existingSmsRuleActions));
        }
        HashMap _columnsSmsLogs = new HashMap(10);
        _columnsSmsLogs.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSmsLogs.put("contactId",
                new TableInfo.Column("contactId", "INTEGER", false, 0, null, 1));
        _columnsSmsLogs.put("scheduleId",
                new TableInfo.Column("scheduleId", "INTEGER", false, 0, null, 1));
        _columnsSmsLogs.put("phoneNumber",
                new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("message",
                new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("type",
                new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("status",
                new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", false, 0, null, 1));
        _columnsSmsLogs.put("errorMessage",
                new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
        _columnsSmsLogs.put("timestamp",
                new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // Log rows expect no foreign keys, which agrees with contactId and scheduleId being plain
        // indexed columns.
        HashSet _foreignKeysSmsLogs = new HashSet(0);
        // Three single-column indices are expected: contactId, scheduleId and timestamp.
        HashSet _indicesSmsLogs = new HashSet(3);
        _indicesSmsLogs.add(new TableInfo.Index("index_sms_logs_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        _indicesSmsLogs.add(new TableInfo.Index("index_sms_logs_scheduleId", false, Arrays.asList("scheduleId"), Arrays.asList("ASC")));
        _indicesSmsLogs.add(new TableInfo.Index("index_sms_logs_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        TableInfo _infoSmsLogs = new TableInfo("sms_logs", _columnsSmsLogs, _foreignKeysSmsLogs, _indicesSmsLogs);
        TableInfo _existingSmsLogs = TableInfo.read(_connection, "sms_logs");
        if (!_infoSmsLogs.equals(_existingSmsLogs)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sms_logs(com.elrolio.manager.data.entity.SmsLog).\n Expected:\n", _infoSmsLogs, "\n Found:\n", _existingSmsLogs));
        }
        HashMap _columnsUssdConfigs = new HashMap(14);
        _columnsUssdConfigs.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUssdConfigs.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUssdConfigs.put("description",
                new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsUssdConfigs.put("ussdCode",
                new TableInfo.Column("ussdCode", "TEXT", true, 0, null, 1));
        _columnsUssdConfigs.put("operator",
                new TableInfo.Column("operator", "TEXT", false, 0, null, 1));
        _columnsUssdConfigs.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsUssdConfigs.put("parsePattern",
                new TableInfo.Column("parsePattern", "TEXT", false, 0, null, 1));
        _columnsUssdConfigs.put("autoExecute",
                new TableInfo.Column("autoExecute", "INTEGER", true, 0, null, 1));
        _columnsUssdConfigs.put("executeInterval",
                new TableInfo.Column("executeInterval", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("lastExecutedAt",
                new TableInfo.Column("lastExecutedAt", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("smsQuota",
                new TableInfo.Column("smsQuota", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("currentBalance",
                new TableInfo.Column("currentBalance", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // Configs are a parent in other tables' keys but declare none themselves, so both sets are
        // empty.
        HashSet _foreignKeysUssdConfigs = new HashSet(0);
        HashSet _indicesUssdConfigs = new HashSet(0);
        TableInfo _infoUssdConfigs = new TableInfo("ussd_configs", _columnsUssdConfigs, _foreignKeysUssdConfigs, _indicesUssdConfigs);
        TableInfo _existingUssdConfigs = TableInfo.read(_connection, "ussd_configs");
        if (!_infoUssdConfigs.equals(_existingUssdConfigs)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("ussd_configs(com.elrolio.manager.data.entity.UssdConfig).\n Expected:\n", _infoUssdConfigs, "\n Found:\n", _existingUssdConfigs));
        }
        HashMap _columnsUssdLogs = new HashMap(9);
        _columnsUssdLogs.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUssdLogs.put("ussdConfigId",
                new TableInfo.Column("ussdConfigId", "INTEGER", false, 0, null, 1));
        _columnsUssdLogs.put("ussdCode",
                new TableInfo.Column("ussdCode", "TEXT", true, 0, null, 1));
        _columnsUssdLogs.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", false, 0, null, 1));
        _columnsUssdLogs.put("response",
                new TableInfo.Column("response", "TEXT", false, 0, null, 1));
        _columnsUssdLogs.put("parsedData",
                new TableInfo.Column("parsedData", "TEXT", false, 0, null, 1));
        _columnsUssdLogs.put("status",
                new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsUssdLogs.put("errorMessage",
                new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
        _columnsUssdLogs.put("timestamp",
                new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // ussdConfigId is indexed without a foreign key, which is why this set is empty while the
        // index set holds two entries.
        HashSet _foreignKeysUssdLogs = new HashSet(0);
        HashSet _indicesUssdLogs = new HashSet(2);
        _indicesUssdLogs.add(new TableInfo.Index("index_ussd_logs_ussdConfigId", false, Arrays.asList("ussdConfigId"), Arrays.asList("ASC")));
        _indicesUssdLogs.add(new TableInfo.Index("index_ussd_logs_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        TableInfo _infoUssdLogs = new TableInfo("ussd_logs", _columnsUssdLogs, _foreignKeysUssdLogs, _indicesUssdLogs);
        TableInfo _existingUssdLogs = TableInfo.read(_connection, "ussd_logs");
        if (!_infoUssdLogs.equals(_existingUssdLogs)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("ussd_logs(com.elrolio.manager.data.entity.UssdLog).\n Expected:\n", _infoUssdLogs, "\n Found:\n", _existingUssdLogs));
        }
        HashMap _columnsSimCards = new HashMap(8);
        // simSlot is primary-key position 1 and also the only key column, unlike the other tables,
        // where id holds that position.
        _columnsSimCards.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", true, 1, null, 1));
        _columnsSimCards.put("carrierName",
                new TableInfo.Column("carrierName", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("phoneNumber",
                new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("displayName",
                new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("operator",
                new TableInfo.Column("operator", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("isDefault",
                new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsSimCards.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsSimCards.put("lastUpdated",
                new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        // sim_cards has no foreign keys and no secondary indices; its only constraint is the
        // primary key on simSlot.
        HashSet _foreignKeysSimCards = new HashSet(0);
        HashSet _indicesSimCards = new HashSet(0);
        TableInfo _infoSimCards = new TableInfo("sim_cards", _columnsSimCards, _foreignKeysSimCards, _indicesSimCards);
        TableInfo _existingSimCards = TableInfo.read(_connection, "sim_cards");
        if (!_infoSimCards.equals(_existingSimCards)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sim_cards(com.elrolio.manager.data.entity.SimCard).\n Expected:\n", _infoSimCards, "\n Found:\n", _existingSimCards));
        }
        HashMap _columnsSmsQuotas = new HashMap(12);
        _columnsSmsQuotas.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSmsQuotas.put("name",
                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSmsQuotas.put("simSlot",
                new TableInfo.Column("simSlot", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("quotaLimit",
                new TableInfo.Column("quotaLimit", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("resetPeriod",
                new TableInfo.Column("resetPeriod", "TEXT", true, 0, null, 1));
        _columnsSmsQuotas.put("resetDay",
                new TableInfo.Column("resetDay", "INTEGER", false, 0, null, 1));
        _columnsSmsQuotas.put("rechargeUssdId",
                new TableInfo.Column("rechargeUssdId", "INTEGER", false, 0, null, 1));
        _columnsSmsQuotas.put("autoRecharge",
                new TableInfo.Column("autoRecharge", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("rechargeThreshold",
                new TableInfo.Column("rechargeThreshold", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("updatedAt",
                new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSmsQuotas = new HashSet(1);
        // SET NULL as the on-delete action must match ON DELETE SET NULL in the CREATE statement.
        // CASCADE here would fail validation against the live table.
        _foreignKeysSmsQuotas.add(new TableInfo.ForeignKey("ussd_configs", "SET NULL", "NO ACTION", Arrays.asList("rechargeUssdId"), Arrays.asList("id")));
        HashSet _indicesSmsQuotas = new HashSet(2);
        // simSlot is indexed here even though it is not a key, matching index_sms_quotas_simSlot
        // in createAllTables.
        _indicesSmsQuotas.add(new TableInfo.Index("index_sms_quotas_simSlot", false, Arrays.asList("simSlot"), Arrays.asList("ASC")));
        _indicesSmsQuotas.add(new TableInfo.Index("index_sms_quotas_rechargeUssdId", false, Arrays.asList("rechargeUssdId"), Arrays.asList("ASC")));
        TableInfo _infoSmsQuotas = new TableInfo("sms_quotas", _columnsSmsQuotas, _foreignKeysSmsQuotas, _indicesSmsQuotas);
        TableInfo _existingSmsQuotas = TableInfo.read(_connection, "sms_quotas");
        if (!_infoSmsQuotas.equals(_existingSmsQuotas)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("sms_quotas(com.elrolio.manager.data.entity.SmsQuota).\n Expected:\n", _infoSmsQuotas, "\n Found:\n", _existingSmsQuotas));
        }
        HashMap _columnsQuotaUsage = new HashMap(9);
        _columnsQuotaUsage.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQuotaUsage.put("quotaId",
                new TableInfo.Column("quotaId", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("periodStart",
                new TableInfo.Column("periodStart", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("periodEnd",
                new TableInfo.Column("periodEnd", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("smsUsed",
                new TableInfo.Column("smsUsed", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("smsRemaining",
                new TableInfo.Column("smsRemaining", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("wasRecharged",
                new TableInfo.Column("wasRecharged", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("rechargeTimestamp",
                new TableInfo.Column("rechargeTimestamp", "INTEGER", false, 0, null, 1));
        _columnsQuotaUsage.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysQuotaUsage = new HashSet(1);
        // Usage rows expect a cascading key toward sms_quotas, so deleting a quota removes its
        // usage history.
        _foreignKeysQuotaUsage.add(new TableInfo.ForeignKey("sms_quotas", "CASCADE", "NO ACTION", Arrays.asList("quotaId"), Arrays.asList("id")));
        HashSet _indicesQuotaUsage = new HashSet(3);
        _indicesQuotaUsage.add(new TableInfo.Index("index_quota_usage_quotaId", false, Arrays.asList("quotaId"), Arrays.asList("ASC")));
        _indicesQuotaUsage.add(new TableInfo.Index("index_quota_usage_periodStart", false, Arrays.asList("periodStart"), Arrays.asList("ASC")));
        _indicesQuotaUsage.add(new TableInfo.Index("index_quota_usage_periodEnd", false, Arrays.asList("periodEnd"), Arrays.asList("ASC")));
        TableInfo _infoQuotaUsage = new TableInfo("quota_usage", _columnsQuotaUsage, _foreignKeysQuotaUsage, _indicesQuotaUsage);
        TableInfo _existingQuotaUsage = TableInfo.read(_connection, "quota_usage");
        if (!_infoQuotaUsage.equals(_existingQuotaUsage)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("quota_usage(com.elrolio.manager.data.entity.QuotaUsage).\n Expected:\n", _infoQuotaUsage, "\n Found:\n", _existingQuotaUsage));
        }
        HashMap _columnsQuotaSmsTracking = new HashMap(5);
        _columnsQuotaSmsTracking.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQuotaSmsTracking.put("quotaUsageId",
                new TableInfo.Column("quotaUsageId", "INTEGER", true, 0, null, 1));
        _columnsQuotaSmsTracking.put("smsLogId",
                new TableInfo.Column("smsLogId", "INTEGER", true, 0, null, 1));
        _columnsQuotaSmsTracking.put("wasIncludedInQuota",
                new TableInfo.Column("wasIncludedInQuota", "INTEGER", true, 0, null, 1));
        _columnsQuotaSmsTracking.put("timestamp",
                new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // Two cascading keys are expected, one toward quota_usage and one toward sms_logs, so a
        // tracking row can be removed through either parent.
        HashSet _foreignKeysQuotaSmsTracking = new HashSet(2);
        _foreignKeysQuotaSmsTracking.add(new TableInfo.ForeignKey("quota_usage", "CASCADE", "NO ACTION", Arrays.asList("quotaUsageId"), Arrays.asList("id")));
        _foreignKeysQuotaSmsTracking.add(new TableInfo.ForeignKey("sms_logs", "CASCADE", "NO ACTION", Arrays.asList("smsLogId"), Arrays.asList("id")));
        HashSet _indicesQuotaSmsTracking = new HashSet(3);
        _indicesQuotaSmsTracking.add(new TableInfo.Index("index_quota_sms_tracking_quotaUsageId", false, Arrays.asList("quotaUsageId"), Arrays.asList("ASC")));
        _indicesQuotaSmsTracking.add(new TableInfo.Index("index_quota_sms_tracking_smsLogId", false, Arrays.asList("smsLogId"), Arrays.asList("ASC")));
        _indicesQuotaSmsTracking.add(new TableInfo.Index("index_quota_sms_tracking_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        TableInfo _infoQuotaSmsTracking = new TableInfo("quota_sms_tracking", _columnsQuotaSmsTracking, _foreignKeysQuotaSmsTracking, _indicesQuotaSmsTracking);
        TableInfo _existingQuotaSmsTracking = TableInfo.read(_connection, "quota_sms_tracking");
        if (!_infoQuotaSmsTracking.equals(_existingQuotaSmsTracking)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("quota_sms_tracking(com.elrolio.manager.data.entity.QuotaSmsTracking).\n Expected:\n", _infoQuotaSmsTracking, "\n Found:\n", _existingQuotaSmsTracking));
        }
        HashMap _columnsUssdSchedules = new HashMap(11);
        _columnsUssdSchedules.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUssdSchedules.put("ussdConfigId",
                new TableInfo.Column("ussdConfigId", "INTEGER", true, 0, null, 1));
        _columnsUssdSchedules.put("linkedQuotaId",
                new TableInfo.Column("linkedQuotaId", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("scheduleType",
                new TableInfo.Column("scheduleType", "TEXT", true, 0, null, 1));
        _columnsUssdSchedules.put("scheduleTime",
                new TableInfo.Column("scheduleTime", "TEXT", false, 0, null, 1));
        _columnsUssdSchedules.put("scheduleDays",
                new TableInfo.Column("scheduleDays", "TEXT", false, 0, null, 1));
        _columnsUssdSchedules.put("quotaThreshold",
                new TableInfo.Column("quotaThreshold", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("isActive",
                new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsUssdSchedules.put("nextExecutionTime",
                new TableInfo.Column("nextExecutionTime", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("lastExecutionTime",
                new TableInfo.Column("lastExecutionTime", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("createdAt",
                new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // The key on ussdConfigId cascades while the key on linkedQuotaId sets null. The action
        // strings must stay paired with the right table.
        HashSet _foreignKeysUssdSchedules = new HashSet(2);
        _foreignKeysUssdSchedules.add(new TableInfo.ForeignKey("ussd_configs", "CASCADE", "NO ACTION", Arrays.asList("ussdConfigId"), Arrays.asList("id")));
        _foreignKeysUssdSchedules.add(new TableInfo.ForeignKey("sms_quotas", "SET NULL", "NO ACTION", Arrays.asList("linkedQuotaId"), Arrays.asList("id")));
        HashSet _indicesUssdSchedules = new HashSet(3);
        _indicesUssdSchedules.add(new TableInfo.Index("index_ussd_schedules_ussdConfigId", false, Arrays.asList("ussdConfigId"), Arrays.asList("ASC")));
        _indicesUssdSchedules.add(new TableInfo.Index("index_ussd_schedules_linkedQuotaId", false, Arrays.asList("linkedQuotaId"), Arrays.asList("ASC")));
        _indicesUssdSchedules.add(new TableInfo.Index("index_ussd_schedules_nextExecutionTime", false, Arrays.asList("nextExecutionTime"), Arrays.asList("ASC")));
        TableInfo _infoUssdSchedules = new TableInfo("ussd_schedules", _columnsUssdSchedules, _foreignKeysUssdSchedules, _indicesUssdSchedules);
        TableInfo _existingUssdSchedules = TableInfo.read(_connection, "ussd_schedules");
        if (!_infoUssdSchedules.equals(_existingUssdSchedules)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("ussd_schedules(com.elrolio.manager.data.entity.UssdSchedule).\n Expected:\n", _infoUssdSchedules, "\n Found:\n", _existingUssdSchedules));
        }
        HashMap _columnsUssdScheduleExecutions = new HashMap(7);
        _columnsUssdScheduleExecutions.put("id",
                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUssdScheduleExecutions.put("scheduleId",
                new TableInfo.Column("scheduleId", "INTEGER", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("ussdLogId",
                new TableInfo.Column("ussdLogId", "INTEGER", false, 0, null, 1));
        _columnsUssdScheduleExecutions.put("executionTime",
                new TableInfo.Column("executionTime", "INTEGER", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("wasSuccessful",
                new TableInfo.Column("wasSuccessful", "INTEGER", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("triggerReason",
                new TableInfo.Column("triggerReason", "TEXT", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("errorMessage",
                new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
        // Expected keys are a cascade toward ussd_schedules and SET NULL toward ussd_logs,
        // mirroring the two CREATE clauses.
        HashSet _foreignKeysUssdScheduleExecutions = new HashSet(2);
        _foreignKeysUssdScheduleExecutions.add(new TableInfo.ForeignKey("ussd_schedules", "CASCADE", "NO ACTION", Arrays.asList("scheduleId"), Arrays.asList("id")));
        _foreignKeysUssdScheduleExecutions.add(new TableInfo.ForeignKey("ussd_logs", "SET NULL", "NO ACTION", Arrays.asList("ussdLogId"), Arrays.asList("id")));
        HashSet _indicesUssdScheduleExecutions = new HashSet(2);
        _indicesUssdScheduleExecutions.add(new TableInfo.Index("index_ussd_schedule_executions_scheduleId", false, Arrays.asList("scheduleId"), Arrays.asList("ASC")));
        _indicesUssdScheduleExecutions.add(new TableInfo.Index("index_ussd_schedule_executions_executionTime", false, Arrays.asList("executionTime"), Arrays.asList("ASC")));
        TableInfo _infoUssdScheduleExecutions = new TableInfo("ussd_schedule_executions", _columnsUssdScheduleExecutions, _foreignKeysUssdScheduleExecutions, _indicesUssdScheduleExecutions);
        // ussd_schedule_executions is the last table checked, so its mismatch is reported only
        // when all earlier tables matched.
        TableInfo _existingUssdScheduleExecutions = TableInfo.read(_connection, "ussd_schedule_executions");
        if (!_infoUssdScheduleExecutions.equals(_existingUssdScheduleExecutions)) {
            return new RoomOpenHelper.ValidationResult(false, GeneralHelpers.concatFour("ussd_schedule_executions(com.elrolio.manager.data.entity.UssdScheduleExecution).\n Expected:\n", _infoUssdScheduleExecutions, "\n Found:\n", _existingUssdScheduleExecutions));
        }
        // Success carries no message. It is reached only after all 21 comparisons above have
        // passed.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
