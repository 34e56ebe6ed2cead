package unnamed;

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
public final class ElroLioSchemaDelegate extends mf0 {
    /**
     * The database whose callback lists are read in dropAllTables, onCreate and onOpen, and which
     * is handed the connection in onOpen.
     */
    public final ElroLioDatabase_Impl database;

    public ElroLioSchemaDelegate(ElroLioDatabase_Impl database) {
        super(4);
        this.database = database;
    }

    /**
     * Every statement uses IF NOT EXISTS. Running this against a database that already holds some
     * of these tables adds only the missing ones and leaves existing rows alone. It does not
     * change an existing table whose columns differ from the statement here.
     */
    @Override
    public void createAllTables(pq0 _connection) {
        jv _sqliteConnection = (jv) _connection;
        // categoryId is indexed but has no foreign key, so deleting a category leaves contacts
        // holding its old id. Code reading categoryId must allow for a category that no longer
        // exists. Each AUTOINCREMENT id is tracked by SQLite in sqlite_sequence, so ids of deleted
        // rows are not handed out again.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `primaryPhone` TEXT NOT NULL, `secondaryPhones` TEXT, `birthDate` INTEGER, `categoryId` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_contacts_categoryId` ON `contacts` (`categoryId`)");
        // This table references custom_field_definitions, which is only created three statements
        // later. SQLite checks foreign keys when rows change, not when a table is created, so this
        // order is accepted. Deleting a contact or a field definition deletes the matching custom
        // values.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `contact_custom_fields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` INTEGER NOT NULL, `fieldId` INTEGER NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`contactId`) REFERENCES `contacts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fieldId`) REFERENCES `custom_field_definitions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on child key columns let each ON DELETE CASCADE find the matching child rows
        // without scanning the whole table. The same applies to the other child-column indexes
        // below.
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_contact_custom_fields_contactId` ON `contact_custom_fields` (`contactId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_contact_custom_fields_fieldId` ON `contact_custom_fields` (`fieldId`)");
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `custom_field_definitions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `fieldType` TEXT NOT NULL, `options` TEXT, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // parentId names another category but has no foreign key. Removing a parent neither
        // deletes nor clears its children, and the schema itself does not stop a category naming
        // itself or forming a loop.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `parentId` INTEGER, `color` TEXT, `createdAt` INTEGER NOT NULL)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_categories_parentId` ON `categories` (`parentId`)");
        // groups is the parent of group_contacts, group_filters and sms_rule_actions, and all
        // three cascade on delete. Deleting one group therefore removes its memberships, its
        // filters and every rule action targeting it.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isDynamic` INTEGER NOT NULL, `filterRules` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // The composite primary key allows each contact at most once per group. Inserting the same
        // groupId and contactId pair again fails unless the insert uses a conflict clause.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `group_contacts` (`groupId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `contactId`), FOREIGN KEY(`groupId`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `contacts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_group_contacts_groupId` ON `group_contacts` (`groupId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_group_contacts_contactId` ON `group_contacts` (`contactId`)");
        // Deleting a group deletes all of its filter rows. value2 is the only nullable value
        // column here.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `group_filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `fieldName` TEXT NOT NULL, `operator` TEXT NOT NULL, `value` TEXT NOT NULL, `value2` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`groupId`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_group_filters_groupId` ON `group_filters` (`groupId`)");
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sms_templates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // groupId and templateId are indexed but have no foreign key, and both may be null.
        // Deleting a group or template leaves schedules holding the old id instead of removing
        // them.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sms_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `groupId` INTEGER, `templateId` INTEGER, `message` TEXT NOT NULL, `scheduleType` TEXT NOT NULL, `executeAt` INTEGER, `cronExpression` TEXT, `simSlot` INTEGER, `isActive` INTEGER NOT NULL, `lastExecutedAt` INTEGER, `nextExecutionAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_schedules_groupId` ON `sms_schedules` (`groupId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_schedules_templateId` ON `sms_schedules` (`templateId`)");
        // Execution history lives only as long as its schedule. Deleting an sms_schedules row
        // removes all of its rows here.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `schedule_executions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleId` INTEGER NOT NULL, `executedAt` INTEGER NOT NULL, `status` TEXT NOT NULL, `sentCount` INTEGER NOT NULL, `failedCount` INTEGER NOT NULL, `errorLog` TEXT, FOREIGN KEY(`scheduleId`) REFERENCES `sms_schedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_schedule_executions_scheduleId` ON `schedule_executions` (`scheduleId`)");
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sms_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `authorizedNumbers` TEXT NOT NULL, `triggerType` TEXT NOT NULL, `triggerPattern` TEXT NOT NULL, `simSlot` INTEGER, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // `order` is an SQL keyword, so it stays backtick-quoted here and must be quoted in any
        // query that names it. Deleting a group removes the whole action row, not just the link. A
        // null targetGroupId is not checked against groups at all.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sms_rule_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `targetGroupId` INTEGER, `customMessage` TEXT, `simSlot` INTEGER, `order` INTEGER NOT NULL, FOREIGN KEY(`ruleId`) REFERENCES `sms_rules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`targetGroupId`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_rule_actions_ruleId` ON `sms_rule_actions` (`ruleId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_rule_actions_targetGroupId` ON `sms_rule_actions` (`targetGroupId`)");
        // sms_logs has no foreign keys, so logs outlive the contact or schedule they name.
        // quota_sms_tracking references this table with ON DELETE CASCADE, so deleting a log also
        // deletes its tracking rows.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sms_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` INTEGER, `scheduleId` INTEGER, `phoneNumber` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `simSlot` INTEGER, `errorMessage` TEXT, `timestamp` INTEGER NOT NULL)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_logs_contactId` ON `sms_logs` (`contactId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_logs_scheduleId` ON `sms_logs` (`scheduleId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_logs_timestamp` ON `sms_logs` (`timestamp`)");
        // Deleting a ussd config deletes its ussd_schedules rows, and through them their
        // executions. It only clears rechargeUssdId in sms_quotas. ussd_logs rows naming it are
        // kept.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `ussd_configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `ussdCode` TEXT NOT NULL, `operator` TEXT, `simSlot` INTEGER, `isActive` INTEGER NOT NULL, `parsePattern` TEXT, `autoExecute` INTEGER NOT NULL, `executeInterval` INTEGER, `lastExecutedAt` INTEGER, `smsQuota` INTEGER, `currentBalance` INTEGER, `createdAt` INTEGER NOT NULL)");
        // ussdConfigId is indexed with no foreign key, so these logs survive deletion of the
        // config they name.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `ussd_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ussdConfigId` INTEGER, `ussdCode` TEXT NOT NULL, `simSlot` INTEGER, `response` TEXT, `parsedData` TEXT, `status` TEXT NOT NULL, `errorMessage` TEXT, `timestamp` INTEGER NOT NULL)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_logs_ussdConfigId` ON `ussd_logs` (`ussdConfigId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_logs_timestamp` ON `ussd_logs` (`timestamp`)");
        // simSlot itself is the primary key, with no AUTOINCREMENT. There is at most one row per
        // slot, the caller supplies the key, and inserting an existing slot conflicts.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sim_cards` (`simSlot` INTEGER NOT NULL, `carrierName` TEXT, `phoneNumber` TEXT, `displayName` TEXT, `operator` TEXT, `isDefault` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`simSlot`))");
        // rechargeUssdId uses ON DELETE SET NULL, which only works while the column stays
        // nullable. With NOT NULL, deleting a referenced ussd config would fail. Deleting a quota
        // cascades to quota_usage, then on to quota_sms_tracking, and clears linkedQuotaId in
        // ussd_schedules.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `sms_quotas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `simSlot` INTEGER NOT NULL, `quotaLimit` INTEGER NOT NULL, `resetPeriod` TEXT NOT NULL, `resetDay` INTEGER, `rechargeUssdId` INTEGER, `autoRecharge` INTEGER NOT NULL, `rechargeThreshold` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`rechargeUssdId`) REFERENCES `ussd_configs`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_quotas_simSlot` ON `sms_quotas` (`simSlot`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_sms_quotas_rechargeUssdId` ON `sms_quotas` (`rechargeUssdId`)");
        // A usage row goes when its quota goes. periodStart and periodEnd each have their own
        // index.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `quota_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quotaId` INTEGER NOT NULL, `periodStart` INTEGER NOT NULL, `periodEnd` INTEGER NOT NULL, `smsUsed` INTEGER NOT NULL, `smsRemaining` INTEGER NOT NULL, `wasRecharged` INTEGER NOT NULL, `rechargeTimestamp` INTEGER, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`quotaId`) REFERENCES `sms_quotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_quota_usage_quotaId` ON `quota_usage` (`quotaId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_quota_usage_periodStart` ON `quota_usage` (`periodStart`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_quota_usage_periodEnd` ON `quota_usage` (`periodEnd`)");
        // A tracking row lasts only while both its quota_usage row and its sms_logs row exist.
        // Deleting either parent removes it.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `quota_sms_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quotaUsageId` INTEGER NOT NULL, `smsLogId` INTEGER NOT NULL, `wasIncludedInQuota` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`quotaUsageId`) REFERENCES `quota_usage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`smsLogId`) REFERENCES `sms_logs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_quota_sms_tracking_quotaUsageId` ON `quota_sms_tracking` (`quotaUsageId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_quota_sms_tracking_smsLogId` ON `quota_sms_tracking` (`smsLogId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_quota_sms_tracking_timestamp` ON `quota_sms_tracking` (`timestamp`)");
        // The two parents act differently. Deleting the ussd config removes the schedule, while
        // deleting the linked quota only sets linkedQuotaId to null.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `ussd_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ussdConfigId` INTEGER NOT NULL, `linkedQuotaId` INTEGER, `scheduleType` TEXT NOT NULL, `scheduleTime` TEXT, `scheduleDays` TEXT, `quotaThreshold` INTEGER, `isActive` INTEGER NOT NULL, `nextExecutionTime` INTEGER, `lastExecutionTime` INTEGER, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`ussdConfigId`) REFERENCES `ussd_configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`linkedQuotaId`) REFERENCES `sms_quotas`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_schedules_ussdConfigId` ON `ussd_schedules` (`ussdConfigId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_schedules_linkedQuotaId` ON `ussd_schedules` (`linkedQuotaId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_schedules_nextExecutionTime` ON `ussd_schedules` (`nextExecutionTime`)");
        // Deleting the schedule removes its executions. Deleting the ussd log keeps the execution
        // row and sets ussdLogId to null.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS `ussd_schedule_executions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleId` INTEGER NOT NULL, `ussdLogId` INTEGER, `executionTime` INTEGER NOT NULL, `wasSuccessful` INTEGER NOT NULL, `triggerReason` TEXT NOT NULL, `errorMessage` TEXT, FOREIGN KEY(`scheduleId`) REFERENCES `ussd_schedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`ussdLogId`) REFERENCES `ussd_logs`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_schedule_executions_scheduleId` ON `ussd_schedule_executions` (`scheduleId`)");
        _sqliteConnection.f("CREATE INDEX IF NOT EXISTS `index_ussd_schedule_executions_executionTime` ON `ussd_schedule_executions` (`executionTime`)");
        // room_master_table is created here but is not dropped in dropAllTables. Its row with id
        // 42 is written with INSERT OR REPLACE, so repeated runs overwrite that one row instead of
        // adding another.
        _sqliteConnection.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _sqliteConnection.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f02ecaaa420fc080db9109826ac1d598')");
    }

    /**
     * Some parents are dropped before their children, for example contacts before
     * contact_custom_fields. With foreign keys on, SQLite's DROP TABLE first deletes every row,
     * which fires the ON DELETE actions in child tables. This order only works because every
     * foreign key here is CASCADE or SET NULL. A key with NO ACTION or RESTRICT and existing child
     * rows would make dropping its parent fail, so such a key needs its child table dropped first.
     * room_master_table is left in place.
     */
    @Override
    public void dropAllTables(pq0 _connection) {
        jv _sqliteConnection = (jv) _connection;
        _sqliteConnection.f("DROP TABLE IF EXISTS `contacts`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `contact_custom_fields`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `custom_field_definitions`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `categories`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `groups`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `group_contacts`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `group_filters`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sms_templates`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sms_schedules`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `schedule_executions`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sms_rules`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sms_rule_actions`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sms_logs`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `ussd_configs`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `ussd_logs`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sim_cards`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `sms_quotas`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `quota_usage`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `quota_sms_tracking`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `ussd_schedules`");
        _sqliteConnection.f("DROP TABLE IF EXISTS `ussd_schedule_executions`");
        // Callbacks are told only after all 21 drops have run. A null list means nothing is
        // registered and the loop is skipped. Each element is cast before use, so an element of
        // another type throws ClassCastException and later callbacks are not called.
        List list = ElroLioDatabase_Impl.getCallbacks(database);
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if0 _cb = (if0) iterator.next();
                _cb.onDestructiveMigration(_connection);
            }
        }
    }

    /**
     * This only forwards the connection to each registered callback and runs no SQL of its own. A
     * null list skips the loop.
     */
    @Override
    public void onCreate(pq0 _connection) {
        List list = ElroLioDatabase_Impl.getCallbackList(database);
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if0 _cb = (if0) iterator.next();
                _cb.onCreate(_connection);
            }
        }
    }

    /**
     * The order matters. The database gets the connection first, then foreign keys are switched
     * on, then the invalidation tracker is set up, and callbacks run last. Callbacks therefore
     * already see foreign keys enforced.
     */
    @Override
    public void onOpen(pq0 _connection) {
        jv _sqliteConnection = (jv) _connection;
        ElroLioDatabase_Impl.setDatabase(database,_sqliteConnection);
        _sqliteConnection.f("PRAGMA foreign_keys = ON");
        database.internalInitInvalidationTracker(_connection);
        List list = ElroLioDatabase_Impl.getCallbackItems(database);
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if0 _cb = (if0) iterator.next();
                _cb.onOpen(_connection);
            }
        }
    }

    @Override
    public void onPreMigrate(pq0 connection) {
        pj0.x(connection);
    }

    @Override
    public void onPostMigrate(pq0 connection) {
    }

    /**
     * Checks tables in the same order createAllTables creates them. It returns at the first
     * mismatch, so one call reports at most one table and later tables go unchecked. Success is
     * returned only after all 21 tables pass. Each expected description here must change together
     * with the CREATE statement for the same table.
     */
    @Override
    public nf0 onValidateSchema(pq0 _connection) {
        // Each map's initial capacity equals the table's column count, 9 here. It is only a sizing
        // hint, so a wrong count affects allocation, not the result.
        HashMap _columnsContacts = new HashMap(9);
        // Across these column entries, true appears exactly on the NOT NULL columns and false on
        // the nullable ones. The 1 appears only on the primary key column.
        _columnsContacts.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsContacts.put("firstName",
                new ar0("firstName", "TEXT", true, 0, null, 1));
        _columnsContacts.put("lastName",
                new ar0("lastName", "TEXT", true, 0, null, 1));
        _columnsContacts.put("primaryPhone",
                new ar0("primaryPhone", "TEXT", true, 0, null, 1));
        _columnsContacts.put("secondaryPhones",
                new ar0("secondaryPhones", "TEXT", false, 0, null, 1));
        _columnsContacts.put("birthDate",
                new ar0("birthDate", "INTEGER", false, 0, null, 1));
        _columnsContacts.put("categoryId",
                new ar0("categoryId", "INTEGER", false, 0, null, 1));
        _columnsContacts.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        _columnsContacts.put("updatedAt",
                new ar0("updatedAt", "INTEGER", true, 0, null, 1));
        // The empty set matches the absence of any FOREIGN KEY clause for contacts, even though
        // categoryId holds ids from categories.
        HashSet _foreignKeysContacts = new HashSet(0);
        HashSet _indicesContacts = new HashSet(1);
        // false matches a plain CREATE INDEX without UNIQUE. The single-column list with ASC
        // matches the one-column index created above.
        _indicesContacts.add(new dr0("index_contacts_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        er0 _infoContacts = new er0("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        er0 _existingContacts = er0.a(_connection, "contacts");
        if (!_infoContacts.equals(_existingContacts)) {
            // On mismatch, the table name, its entity class, the expected description and the one
            // read from the connection are passed into the failure message.
            return new nf0(false, GeneralHelpers.concatFour("contacts(com.elrolio.manager.data.entity.Contact).\n Expected:\n", _infoContacts, "\n Found:\n", _existingContacts));
        }
        HashMap _columnsContactCustomFields = new HashMap(4);
        _columnsContactCustomFields.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsContactCustomFields.put("contactId",
                new ar0("contactId", "INTEGER", true, 0, null, 1));
        _columnsContactCustomFields.put("fieldId",
                new ar0("fieldId", "INTEGER", true, 0, null, 1));
        _columnsContactCustomFields.put("value",
                new ar0("value", "TEXT", true, 0, null, 1));
        HashSet _foreignKeysContactCustomFields = new HashSet(2);
        // The first action string mirrors the ON DELETE clause (CASCADE) and the second the ON
        // UPDATE clause (NO ACTION) in the CREATE statement. After them come the child columns and
        // the referenced parent columns.
        _foreignKeysContactCustomFields.add(new br0("contacts", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("id")));
        _foreignKeysContactCustomFields.add(new br0("custom_field_definitions", "CASCADE", "NO ACTION", Arrays.asList("fieldId"), Arrays.asList("id")));
        HashSet _indicesContactCustomFields = new HashSet(2);
        _indicesContactCustomFields.add(new dr0("index_contact_custom_fields_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        _indicesContactCustomFields.add(new dr0("index_contact_custom_fields_fieldId", false, Arrays.asList("fieldId"), Arrays.asList("ASC")));
        er0 _infoContactCustomFields = new er0("contact_custom_fields", _columnsContactCustomFields, _foreignKeysContactCustomFields, _indicesContactCustomFields);
        er0 _existingContactCustomFields = er0.a(_connection, "contact_custom_fields");
        if (!_infoContactCustomFields.equals(_existingContactCustomFields)) {
            return new nf0(false, GeneralHelpers.concatFour("contact_custom_fields(com.elrolio.manager.data.entity.ContactCustomField).\n Expected:\n", _infoContactCustomFields, "\n Found:\n", _existingContactCustomFields));
        }
        HashMap _columnsCustomFieldDefinitions = new HashMap(6);
        _columnsCustomFieldDefinitions.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsCustomFieldDefinitions.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsCustomFieldDefinitions.put("fieldType",
                new ar0("fieldType", "TEXT", true, 0, null, 1));
        _columnsCustomFieldDefinitions.put("options",
                new ar0("options", "TEXT", false, 0, null, 1));
        _columnsCustomFieldDefinitions.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsCustomFieldDefinitions.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        // custom_field_definitions has no foreign keys or indexes of its own. It is only a parent,
        // referenced by contact_custom_fields.
        HashSet _foreignKeysCustomFieldDefinitions = new HashSet(0);
        HashSet _indicesCustomFieldDefinitions = new HashSet(0);
        er0 _infoCustomFieldDefinitions = new er0("custom_field_definitions", _columnsCustomFieldDefinitions, _foreignKeysCustomFieldDefinitions, _indicesCustomFieldDefinitions);
        er0 _existingCustomFieldDefinitions = er0.a(_connection, "custom_field_definitions");
        if (!_infoCustomFieldDefinitions.equals(_existingCustomFieldDefinitions)) {
            return new nf0(false, GeneralHelpers.concatFour("custom_field_definitions(com.elrolio.manager.data.entity.CustomFieldDefinition).\n Expected:\n", _infoCustomFieldDefinitions, "\n Found:\n", _existingCustomFieldDefinitions));
        }
        HashMap _columnsCategories = new HashMap(6);
        _columnsCategories.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsCategories.put("description",
                new ar0("description", "TEXT", false, 0, null, 1));
        _columnsCategories.put("parentId",
                new ar0("parentId", "INTEGER", false, 0, null, 1));
        _columnsCategories.put("color",
                new ar0("color", "TEXT", false, 0, null, 1));
        _columnsCategories.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysCategories = new HashSet(0);
        HashSet _indicesCategories = new HashSet(1);
        _indicesCategories.add(new dr0("index_categories_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        er0 _infoCategories = new er0("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        er0 _existingCategories = er0.a(_connection, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
            return new nf0(false, GeneralHelpers.concatFour("categories(com.elrolio.manager.data.entity.Category).\n Expected:\n", _infoCategories, "\n Found:\n", _existingCategories));
        }
        HashMap _columnsGroups = new HashMap(7);
        _columnsGroups.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsGroups.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsGroups.put("description",
                new ar0("description", "TEXT", false, 0, null, 1));
        _columnsGroups.put("isDynamic",
                new ar0("isDynamic", "INTEGER", true, 0, null, 1));
        _columnsGroups.put("filterRules",
                new ar0("filterRules", "TEXT", false, 0, null, 1));
        _columnsGroups.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        _columnsGroups.put("updatedAt",
                new ar0("updatedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysGroups = new HashSet(0);
        // groups declares no indexes. The three child tables that reference it carry their own
        // groupId or targetGroupId indexes.
        HashSet _indicesGroups = new HashSet(0);
        er0 _infoGroups = new er0("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        er0 _existingGroups = er0.a(_connection, "groups");
        if (!_infoGroups.equals(_existingGroups)) {
            return new nf0(false, GeneralHelpers.concatFour("groups(com.elrolio.manager.data.entity.Group).\n Expected:\n", _infoGroups, "\n Found:\n", _existingGroups));
        }
        HashMap _columnsGroupContacts = new HashMap(3);
        // The 1 here and the 2 on contactId follow the column order in PRIMARY KEY(groupId,
        // contactId). Swapping them would describe a different key.
        _columnsGroupContacts.put("groupId",
                new ar0("groupId", "INTEGER", true, 1, null, 1));
        _columnsGroupContacts.put("contactId",
                new ar0("contactId", "INTEGER", true, 2, null, 1));
        _columnsGroupContacts.put("addedAt",
                new ar0("addedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysGroupContacts = new HashSet(2);
        _foreignKeysGroupContacts.add(new br0("groups", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        _foreignKeysGroupContacts.add(new br0("contacts", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("id")));
        HashSet _indicesGroupContacts = new HashSet(2);
        _indicesGroupContacts.add(new dr0("index_group_contacts_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        _indicesGroupContacts.add(new dr0("index_group_contacts_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        er0 _infoGroupContacts = new er0("group_contacts", _columnsGroupContacts, _foreignKeysGroupContacts, _indicesGroupContacts);
        er0 _existingGroupContacts = er0.a(_connection, "group_contacts");
        if (!_infoGroupContacts.equals(_existingGroupContacts)) {
            return new nf0(false, GeneralHelpers.concatFour("group_contacts(com.elrolio.manager.data.entity.GroupContact).\n Expected:\n", _infoGroupContacts, "\n Found:\n", _existingGroupContacts));
        }
        HashMap _columnsGroupFilters = new HashMap(7);
        _columnsGroupFilters.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsGroupFilters.put("groupId",
                new ar0("groupId", "INTEGER", true, 0, null, 1));
        _columnsGroupFilters.put("fieldName",
                new ar0("fieldName", "TEXT", true, 0, null, 1));
        _columnsGroupFilters.put("operator",
                new ar0("operator", "TEXT", true, 0, null, 1));
        _columnsGroupFilters.put("value",
                new ar0("value", "TEXT", true, 0, null, 1));
        _columnsGroupFilters.put("value2",
                new ar0("value2", "TEXT", false, 0, null, 1));
        _columnsGroupFilters.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysGroupFilters = new HashSet(1);
        _foreignKeysGroupFilters.add(new br0("groups", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        HashSet _indicesGroupFilters = new HashSet(1);
        _indicesGroupFilters.add(new dr0("index_group_filters_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        er0 _infoGroupFilters = new er0("group_filters", _columnsGroupFilters, _foreignKeysGroupFilters, _indicesGroupFilters);
        er0 _existingGroupFilters = er0.a(_connection, "group_filters");
        if (!_infoGroupFilters.equals(_existingGroupFilters)) {
            return new nf0(false, GeneralHelpers.concatFour("group_filters(com.elrolio.manager.data.entity.GroupFilter).\n Expected:\n", _infoGroupFilters, "\n Found:\n", _existingGroupFilters));
        }
        HashMap _columnsSmsTemplates = new HashMap(6);
        _columnsSmsTemplates.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsSmsTemplates.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsSmsTemplates.put("content",
                new ar0("content", "TEXT", true, 0, null, 1));
        _columnsSmsTemplates.put("description",
                new ar0("description", "TEXT", false, 0, null, 1));
        _columnsSmsTemplates.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsTemplates.put("updatedAt",
                new ar0("updatedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSmsTemplates = new HashSet(0);
        HashSet _indicesSmsTemplates = new HashSet(0);
        er0 _infoSmsTemplates = new er0("sms_templates", _columnsSmsTemplates, _foreignKeysSmsTemplates, _indicesSmsTemplates);
        er0 _existingSmsTemplates = er0.a(_connection, "sms_templates");
        if (!_infoSmsTemplates.equals(_existingSmsTemplates)) {
            return new nf0(false, GeneralHelpers.concatFour("sms_templates(com.elrolio.manager.data.entity.SmsTemplate).\n Expected:\n", _infoSmsTemplates, "\n Found:\n", _existingSmsTemplates));
        }
        HashMap _columnsSmsSchedules = new HashMap(14);
        _columnsSmsSchedules.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsSmsSchedules.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsSmsSchedules.put("groupId",
                new ar0("groupId", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("templateId",
                new ar0("templateId", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("message",
                new ar0("message", "TEXT", true, 0, null, 1));
        _columnsSmsSchedules.put("scheduleType",
                new ar0("scheduleType", "TEXT", true, 0, null, 1));
        _columnsSmsSchedules.put("executeAt",
                new ar0("executeAt", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("cronExpression",
                new ar0("cronExpression", "TEXT", false, 0, null, 1));
        _columnsSmsSchedules.put("simSlot",
                new ar0("simSlot", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsSmsSchedules.put("lastExecutedAt",
                new ar0("lastExecutedAt", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("nextExecutionAt",
                new ar0("nextExecutionAt", "INTEGER", false, 0, null, 1));
        _columnsSmsSchedules.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsSchedules.put("updatedAt",
                new ar0("updatedAt", "INTEGER", true, 0, null, 1));
        // The empty set matches the CREATE statement: groupId and templateId are indexed, but
        // neither is a foreign key.
        HashSet _foreignKeysSmsSchedules = new HashSet(0);
        HashSet _indicesSmsSchedules = new HashSet(2);
        _indicesSmsSchedules.add(new dr0("index_sms_schedules_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        _indicesSmsSchedules.add(new dr0("index_sms_schedules_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        er0 _infoSmsSchedules = new er0("sms_schedules", _columnsSmsSchedules, _foreignKeysSmsSchedules, _indicesSmsSchedules);
        er0 _existingSmsSchedules = er0.a(_connection, "sms_schedules");
        if (!_infoSmsSchedules.equals(_existingSmsSchedules)) {
            return new nf0(false, GeneralHelpers.concatFour("sms_schedules(com.elrolio.manager.data.entity.SmsSchedule).\n Expected:\n", _infoSmsSchedules, "\n Found:\n", _existingSmsSchedules));
        }
        HashMap _columnsScheduleExecutions = new HashMap(7);
        _columnsScheduleExecutions.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsScheduleExecutions.put("scheduleId",
                new ar0("scheduleId", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("executedAt",
                new ar0("executedAt", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("status",
                new ar0("status", "TEXT", true, 0, null, 1));
        _columnsScheduleExecutions.put("sentCount",
                new ar0("sentCount", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("failedCount",
                new ar0("failedCount", "INTEGER", true, 0, null, 1));
        _columnsScheduleExecutions.put("errorLog",
                new ar0("errorLog", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysScheduleExecutions = new HashSet(1);
        _foreignKeysScheduleExecutions.add(new br0("sms_schedules", "CASCADE", "NO ACTION", Arrays.asList("scheduleId"), Arrays.asList("id")));
        HashSet _indicesScheduleExecutions = new HashSet(1);
        _indicesScheduleExecutions.add(new dr0("index_schedule_executions_scheduleId", false, Arrays.asList("scheduleId"), Arrays.asList("ASC")));
        er0 _infoScheduleExecutions = new er0("schedule_executions", _columnsScheduleExecutions, _foreignKeysScheduleExecutions, _indicesScheduleExecutions);
        er0 _existingScheduleExecutions = er0.a(_connection, "schedule_executions");
        if (!_infoScheduleExecutions.equals(_existingScheduleExecutions)) {
            return new nf0(false, GeneralHelpers.concatFour("schedule_executions(com.elrolio.manager.data.entity.ScheduleExecution).\n Expected:\n", _infoScheduleExecutions, "\n Found:\n", _existingScheduleExecutions));
        }
        HashMap _columnsSmsRules = new HashMap(10);
        _columnsSmsRules.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsSmsRules.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("description",
                new ar0("description", "TEXT", false, 0, null, 1));
        _columnsSmsRules.put("authorizedNumbers",
                new ar0("authorizedNumbers", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("triggerType",
                new ar0("triggerType", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("triggerPattern",
                new ar0("triggerPattern", "TEXT", true, 0, null, 1));
        _columnsSmsRules.put("simSlot",
                new ar0("simSlot", "INTEGER", false, 0, null, 1));
        _columnsSmsRules.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsSmsRules.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsRules.put("updatedAt",
                new ar0("updatedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSmsRules = new HashSet(0);
        HashSet _indicesSmsRules = new HashSet(0);
        er0 _infoSmsRules = new er0("sms_rules", _columnsSmsRules, _foreignKeysSmsRules, _indicesSmsRules);
        er0 _existingSmsRules = er0.a(_connection, "sms_rules");
        if (!_infoSmsRules.equals(_existingSmsRules)) {
            return new nf0(false, GeneralHelpers.concatFour("sms_rules(com.elrolio.manager.data.entity.SmsRule).\n Expected:\n", _infoSmsRules, "\n Found:\n", _existingSmsRules));
        }
        HashMap _columnsSmsRuleActions = new HashMap(7);
        _columnsSmsRuleActions.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsSmsRuleActions.put("ruleId",
                new ar0("ruleId", "INTEGER", true, 0, null, 1));
        _columnsSmsRuleActions.put("actionType",
                new ar0("actionType", "TEXT", true, 0, null, 1));
        _columnsSmsRuleActions.put("targetGroupId",
                new ar0("targetGroupId", "INTEGER", false, 0, null, 1));
        _columnsSmsRuleActions.put("customMessage",
                new ar0("customMessage", "TEXT", false, 0, null, 1));
        _columnsSmsRuleActions.put("simSlot",
                new ar0("simSlot", "INTEGER", false, 0, null, 1));
        // The column name appears here as a plain string, so the backticks needed in SQL are not
        // part of it.
        _columnsSmsRuleActions.put("order",
                new ar0("order", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSmsRuleActions = new HashSet(2);
        _foreignKeysSmsRuleActions.add(new br0("sms_rules", "CASCADE", "NO ACTION", Arrays.asList("ruleId"), Arrays.asList("id")));
        // targetGroupId is nullable, yet its key still cascades. The first string, CASCADE, is
        // what deletes the action row along with its group.
        _foreignKeysSmsRuleActions.add(new br0("groups", "CASCADE", "NO ACTION", Arrays.asList("targetGroupId"), Arrays.asList("id")));
        HashSet _indicesSmsRuleActions = new HashSet(2);
        _indicesSmsRuleActions.add(new dr0("index_sms_rule_actions_ruleId", false, Arrays.asList("ruleId"), Arrays.asList("ASC")));
        _indicesSmsRuleActions.add(new dr0("index_sms_rule_actions_targetGroupId", false, Arrays.asList("targetGroupId"), Arrays.asList("ASC")));
        er0 _infoSmsRuleActions = new er0("sms_rule_actions", _columnsSmsRuleActions, _foreignKeysSmsRuleActions, _indicesSmsRuleActions);
        er0 _existingSmsRuleActions = er0.a(_connection, "sms_rule_actions");
        if (!_infoSmsRuleActions.equals(_existingSmsRuleActions)) {
            return new nf0(false, GeneralHelpers.concatFour("sms_rule_actions(com.elrolio.manager.data.entity.SmsRuleAction).\n Expected:\n", _infoSmsRuleActions, "\n Found:\n", _existingSmsRuleActions));
        }
        HashMap _columnsSmsLogs = new HashMap(10);
        _columnsSmsLogs.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsSmsLogs.put("contactId",
                new ar0("contactId", "INTEGER", false, 0, null, 1));
        _columnsSmsLogs.put("scheduleId",
                new ar0("scheduleId", "INTEGER", false, 0, null, 1));
        _columnsSmsLogs.put("phoneNumber",
                new ar0("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("message",
                new ar0("message", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("type",
                new ar0("type", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("status",
                new ar0("status", "TEXT", true, 0, null, 1));
        _columnsSmsLogs.put("simSlot",
                new ar0("simSlot", "INTEGER", false, 0, null, 1));
        _columnsSmsLogs.put("errorMessage",
                new ar0("errorMessage", "TEXT", false, 0, null, 1));
        _columnsSmsLogs.put("timestamp",
                new ar0("timestamp", "INTEGER", true, 0, null, 1));
        // No foreign keys are expected for sms_logs, matching its CREATE statement, while
        // quota_sms_tracking lists sms_logs as a parent below.
        HashSet _foreignKeysSmsLogs = new HashSet(0);
        HashSet _indicesSmsLogs = new HashSet(3);
        _indicesSmsLogs.add(new dr0("index_sms_logs_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        _indicesSmsLogs.add(new dr0("index_sms_logs_scheduleId", false, Arrays.asList("scheduleId"), Arrays.asList("ASC")));
        _indicesSmsLogs.add(new dr0("index_sms_logs_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        er0 _infoSmsLogs = new er0("sms_logs", _columnsSmsLogs, _foreignKeysSmsLogs, _indicesSmsLogs);
        er0 _existingSmsLogs = er0.a(_connection, "sms_logs");
        if (!_infoSmsLogs.equals(_existingSmsLogs)) {
            return new nf0(false, GeneralHelpers.concatFour("sms_logs(com.elrolio.manager.data.entity.SmsLog).\n Expected:\n", _infoSmsLogs, "\n Found:\n", _existingSmsLogs));
        }
        HashMap _columnsUssdConfigs = new HashMap(14);
        _columnsUssdConfigs.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsUssdConfigs.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsUssdConfigs.put("description",
                new ar0("description", "TEXT", false, 0, null, 1));
        _columnsUssdConfigs.put("ussdCode",
                new ar0("ussdCode", "TEXT", true, 0, null, 1));
        _columnsUssdConfigs.put("operator",
                new ar0("operator", "TEXT", false, 0, null, 1));
        _columnsUssdConfigs.put("simSlot",
                new ar0("simSlot", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsUssdConfigs.put("parsePattern",
                new ar0("parsePattern", "TEXT", false, 0, null, 1));
        _columnsUssdConfigs.put("autoExecute",
                new ar0("autoExecute", "INTEGER", true, 0, null, 1));
        _columnsUssdConfigs.put("executeInterval",
                new ar0("executeInterval", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("lastExecutedAt",
                new ar0("lastExecutedAt", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("smsQuota",
                new ar0("smsQuota", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("currentBalance",
                new ar0("currentBalance", "INTEGER", false, 0, null, 1));
        _columnsUssdConfigs.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysUssdConfigs = new HashSet(0);
        HashSet _indicesUssdConfigs = new HashSet(0);
        er0 _infoUssdConfigs = new er0("ussd_configs", _columnsUssdConfigs, _foreignKeysUssdConfigs, _indicesUssdConfigs);
        er0 _existingUssdConfigs = er0.a(_connection, "ussd_configs");
        if (!_infoUssdConfigs.equals(_existingUssdConfigs)) {
            return new nf0(false, GeneralHelpers.concatFour("ussd_configs(com.elrolio.manager.data.entity.UssdConfig).\n Expected:\n", _infoUssdConfigs, "\n Found:\n", _existingUssdConfigs));
        }
        HashMap _columnsUssdLogs = new HashMap(9);
        _columnsUssdLogs.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsUssdLogs.put("ussdConfigId",
                new ar0("ussdConfigId", "INTEGER", false, 0, null, 1));
        _columnsUssdLogs.put("ussdCode",
                new ar0("ussdCode", "TEXT", true, 0, null, 1));
        _columnsUssdLogs.put("simSlot",
                new ar0("simSlot", "INTEGER", false, 0, null, 1));
        _columnsUssdLogs.put("response",
                new ar0("response", "TEXT", false, 0, null, 1));
        _columnsUssdLogs.put("parsedData",
                new ar0("parsedData", "TEXT", false, 0, null, 1));
        _columnsUssdLogs.put("status",
                new ar0("status", "TEXT", true, 0, null, 1));
        _columnsUssdLogs.put("errorMessage",
                new ar0("errorMessage", "TEXT", false, 0, null, 1));
        _columnsUssdLogs.put("timestamp",
                new ar0("timestamp", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysUssdLogs = new HashSet(0);
        HashSet _indicesUssdLogs = new HashSet(2);
        _indicesUssdLogs.add(new dr0("index_ussd_logs_ussdConfigId", false, Arrays.asList("ussdConfigId"), Arrays.asList("ASC")));
        _indicesUssdLogs.add(new dr0("index_ussd_logs_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        er0 _infoUssdLogs = new er0("ussd_logs", _columnsUssdLogs, _foreignKeysUssdLogs, _indicesUssdLogs);
        er0 _existingUssdLogs = er0.a(_connection, "ussd_logs");
        if (!_infoUssdLogs.equals(_existingUssdLogs)) {
            return new nf0(false, GeneralHelpers.concatFour("ussd_logs(com.elrolio.manager.data.entity.UssdLog).\n Expected:\n", _infoUssdLogs, "\n Found:\n", _existingUssdLogs));
        }
        HashMap _columnsSimCards = new HashMap(8);
        // simSlot carries the 1 as the only primary key column, matching PRIMARY KEY(`simSlot`)
        // with no separate id column.
        _columnsSimCards.put("simSlot",
                new ar0("simSlot", "INTEGER", true, 1, null, 1));
        _columnsSimCards.put("carrierName",
                new ar0("carrierName", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("phoneNumber",
                new ar0("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("displayName",
                new ar0("displayName", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("operator",
                new ar0("operator", "TEXT", false, 0, null, 1));
        _columnsSimCards.put("isDefault",
                new ar0("isDefault", "INTEGER", true, 0, null, 1));
        _columnsSimCards.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsSimCards.put("lastUpdated",
                new ar0("lastUpdated", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSimCards = new HashSet(0);
        HashSet _indicesSimCards = new HashSet(0);
        er0 _infoSimCards = new er0("sim_cards", _columnsSimCards, _foreignKeysSimCards, _indicesSimCards);
        er0 _existingSimCards = er0.a(_connection, "sim_cards");
        if (!_infoSimCards.equals(_existingSimCards)) {
            return new nf0(false, GeneralHelpers.concatFour("sim_cards(com.elrolio.manager.data.entity.SimCard).\n Expected:\n", _infoSimCards, "\n Found:\n", _existingSimCards));
        }
        HashMap _columnsSmsQuotas = new HashMap(12);
        _columnsSmsQuotas.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsSmsQuotas.put("name",
                new ar0("name", "TEXT", true, 0, null, 1));
        _columnsSmsQuotas.put("simSlot",
                new ar0("simSlot", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("quotaLimit",
                new ar0("quotaLimit", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("resetPeriod",
                new ar0("resetPeriod", "TEXT", true, 0, null, 1));
        _columnsSmsQuotas.put("resetDay",
                new ar0("resetDay", "INTEGER", false, 0, null, 1));
        _columnsSmsQuotas.put("rechargeUssdId",
                new ar0("rechargeUssdId", "INTEGER", false, 0, null, 1));
        _columnsSmsQuotas.put("autoRecharge",
                new ar0("autoRecharge", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("rechargeThreshold",
                new ar0("rechargeThreshold", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSmsQuotas.put("updatedAt",
                new ar0("updatedAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSmsQuotas = new HashSet(1);
        // SET NULL as the first string mirrors ON DELETE SET NULL for rechargeUssdId, which is why
        // the column entry above is marked false.
        _foreignKeysSmsQuotas.add(new br0("ussd_configs", "SET NULL", "NO ACTION", Arrays.asList("rechargeUssdId"), Arrays.asList("id")));
        HashSet _indicesSmsQuotas = new HashSet(2);
        _indicesSmsQuotas.add(new dr0("index_sms_quotas_simSlot", false, Arrays.asList("simSlot"), Arrays.asList("ASC")));
        _indicesSmsQuotas.add(new dr0("index_sms_quotas_rechargeUssdId", false, Arrays.asList("rechargeUssdId"), Arrays.asList("ASC")));
        er0 _infoSmsQuotas = new er0("sms_quotas", _columnsSmsQuotas, _foreignKeysSmsQuotas, _indicesSmsQuotas);
        er0 _existingSmsQuotas = er0.a(_connection, "sms_quotas");
        if (!_infoSmsQuotas.equals(_existingSmsQuotas)) {
            return new nf0(false, GeneralHelpers.concatFour("sms_quotas(com.elrolio.manager.data.entity.SmsQuota).\n Expected:\n", _infoSmsQuotas, "\n Found:\n", _existingSmsQuotas));
        }
        HashMap _columnsQuotaUsage = new HashMap(9);
        _columnsQuotaUsage.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsQuotaUsage.put("quotaId",
                new ar0("quotaId", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("periodStart",
                new ar0("periodStart", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("periodEnd",
                new ar0("periodEnd", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("smsUsed",
                new ar0("smsUsed", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("smsRemaining",
                new ar0("smsRemaining", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("wasRecharged",
                new ar0("wasRecharged", "INTEGER", true, 0, null, 1));
        _columnsQuotaUsage.put("rechargeTimestamp",
                new ar0("rechargeTimestamp", "INTEGER", false, 0, null, 1));
        _columnsQuotaUsage.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysQuotaUsage = new HashSet(1);
        _foreignKeysQuotaUsage.add(new br0("sms_quotas", "CASCADE", "NO ACTION", Arrays.asList("quotaId"), Arrays.asList("id")));
        HashSet _indicesQuotaUsage = new HashSet(3);
        _indicesQuotaUsage.add(new dr0("index_quota_usage_quotaId", false, Arrays.asList("quotaId"), Arrays.asList("ASC")));
        _indicesQuotaUsage.add(new dr0("index_quota_usage_periodStart", false, Arrays.asList("periodStart"), Arrays.asList("ASC")));
        _indicesQuotaUsage.add(new dr0("index_quota_usage_periodEnd", false, Arrays.asList("periodEnd"), Arrays.asList("ASC")));
        er0 _infoQuotaUsage = new er0("quota_usage", _columnsQuotaUsage, _foreignKeysQuotaUsage, _indicesQuotaUsage);
        er0 _existingQuotaUsage = er0.a(_connection, "quota_usage");
        if (!_infoQuotaUsage.equals(_existingQuotaUsage)) {
            return new nf0(false, GeneralHelpers.concatFour("quota_usage(com.elrolio.manager.data.entity.QuotaUsage).\n Expected:\n", _infoQuotaUsage, "\n Found:\n", _existingQuotaUsage));
        }
        HashMap _columnsQuotaSmsTracking = new HashMap(5);
        _columnsQuotaSmsTracking.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsQuotaSmsTracking.put("quotaUsageId",
                new ar0("quotaUsageId", "INTEGER", true, 0, null, 1));
        _columnsQuotaSmsTracking.put("smsLogId",
                new ar0("smsLogId", "INTEGER", true, 0, null, 1));
        _columnsQuotaSmsTracking.put("wasIncludedInQuota",
                new ar0("wasIncludedInQuota", "INTEGER", true, 0, null, 1));
        _columnsQuotaSmsTracking.put("timestamp",
                new ar0("timestamp", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysQuotaSmsTracking = new HashSet(2);
        _foreignKeysQuotaSmsTracking.add(new br0("quota_usage", "CASCADE", "NO ACTION", Arrays.asList("quotaUsageId"), Arrays.asList("id")));
        _foreignKeysQuotaSmsTracking.add(new br0("sms_logs", "CASCADE", "NO ACTION", Arrays.asList("smsLogId"), Arrays.asList("id")));
        HashSet _indicesQuotaSmsTracking = new HashSet(3);
        _indicesQuotaSmsTracking.add(new dr0("index_quota_sms_tracking_quotaUsageId", false, Arrays.asList("quotaUsageId"), Arrays.asList("ASC")));
        _indicesQuotaSmsTracking.add(new dr0("index_quota_sms_tracking_smsLogId", false, Arrays.asList("smsLogId"), Arrays.asList("ASC")));
        _indicesQuotaSmsTracking.add(new dr0("index_quota_sms_tracking_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        er0 _infoQuotaSmsTracking = new er0("quota_sms_tracking", _columnsQuotaSmsTracking, _foreignKeysQuotaSmsTracking, _indicesQuotaSmsTracking);
        er0 _existingQuotaSmsTracking = er0.a(_connection, "quota_sms_tracking");
        if (!_infoQuotaSmsTracking.equals(_existingQuotaSmsTracking)) {
            return new nf0(false, GeneralHelpers.concatFour("quota_sms_tracking(com.elrolio.manager.data.entity.QuotaSmsTracking).\n Expected:\n", _infoQuotaSmsTracking, "\n Found:\n", _existingQuotaSmsTracking));
        }
        HashMap _columnsUssdSchedules = new HashMap(11);
        _columnsUssdSchedules.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsUssdSchedules.put("ussdConfigId",
                new ar0("ussdConfigId", "INTEGER", true, 0, null, 1));
        _columnsUssdSchedules.put("linkedQuotaId",
                new ar0("linkedQuotaId", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("scheduleType",
                new ar0("scheduleType", "TEXT", true, 0, null, 1));
        _columnsUssdSchedules.put("scheduleTime",
                new ar0("scheduleTime", "TEXT", false, 0, null, 1));
        _columnsUssdSchedules.put("scheduleDays",
                new ar0("scheduleDays", "TEXT", false, 0, null, 1));
        _columnsUssdSchedules.put("quotaThreshold",
                new ar0("quotaThreshold", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("isActive",
                new ar0("isActive", "INTEGER", true, 0, null, 1));
        _columnsUssdSchedules.put("nextExecutionTime",
                new ar0("nextExecutionTime", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("lastExecutionTime",
                new ar0("lastExecutionTime", "INTEGER", false, 0, null, 1));
        _columnsUssdSchedules.put("createdAt",
                new ar0("createdAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysUssdSchedules = new HashSet(2);
        _foreignKeysUssdSchedules.add(new br0("ussd_configs", "CASCADE", "NO ACTION", Arrays.asList("ussdConfigId"), Arrays.asList("id")));
        // The two keys differ only in their first string: CASCADE for ussdConfigId and SET NULL
        // for the nullable linkedQuotaId.
        _foreignKeysUssdSchedules.add(new br0("sms_quotas", "SET NULL", "NO ACTION", Arrays.asList("linkedQuotaId"), Arrays.asList("id")));
        HashSet _indicesUssdSchedules = new HashSet(3);
        _indicesUssdSchedules.add(new dr0("index_ussd_schedules_ussdConfigId", false, Arrays.asList("ussdConfigId"), Arrays.asList("ASC")));
        _indicesUssdSchedules.add(new dr0("index_ussd_schedules_linkedQuotaId", false, Arrays.asList("linkedQuotaId"), Arrays.asList("ASC")));
        _indicesUssdSchedules.add(new dr0("index_ussd_schedules_nextExecutionTime", false, Arrays.asList("nextExecutionTime"), Arrays.asList("ASC")));
        er0 _infoUssdSchedules = new er0("ussd_schedules", _columnsUssdSchedules, _foreignKeysUssdSchedules, _indicesUssdSchedules);
        er0 _existingUssdSchedules = er0.a(_connection, "ussd_schedules");
        if (!_infoUssdSchedules.equals(_existingUssdSchedules)) {
            return new nf0(false, GeneralHelpers.concatFour("ussd_schedules(com.elrolio.manager.data.entity.UssdSchedule).\n Expected:\n", _infoUssdSchedules, "\n Found:\n", _existingUssdSchedules));
        }
        HashMap _columnsUssdScheduleExecutions = new HashMap(7);
        _columnsUssdScheduleExecutions.put("id",
                new ar0("id", "INTEGER", true, 1, null, 1));
        _columnsUssdScheduleExecutions.put("scheduleId",
                new ar0("scheduleId", "INTEGER", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("ussdLogId",
                new ar0("ussdLogId", "INTEGER", false, 0, null, 1));
        _columnsUssdScheduleExecutions.put("executionTime",
                new ar0("executionTime", "INTEGER", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("wasSuccessful",
                new ar0("wasSuccessful", "INTEGER", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("triggerReason",
                new ar0("triggerReason", "TEXT", true, 0, null, 1));
        _columnsUssdScheduleExecutions.put("errorMessage",
                new ar0("errorMessage", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysUssdScheduleExecutions = new HashSet(2);
        _foreignKeysUssdScheduleExecutions.add(new br0("ussd_schedules", "CASCADE", "NO ACTION", Arrays.asList("scheduleId"), Arrays.asList("id")));
        // SET NULL pairs with ussdLogId being declared nullable above. Both keys keep NO ACTION
        // for updates.
        _foreignKeysUssdScheduleExecutions.add(new br0("ussd_logs", "SET NULL", "NO ACTION", Arrays.asList("ussdLogId"), Arrays.asList("id")));
        HashSet _indicesUssdScheduleExecutions = new HashSet(2);
        _indicesUssdScheduleExecutions.add(new dr0("index_ussd_schedule_executions_scheduleId", false, Arrays.asList("scheduleId"), Arrays.asList("ASC")));
        _indicesUssdScheduleExecutions.add(new dr0("index_ussd_schedule_executions_executionTime", false, Arrays.asList("executionTime"), Arrays.asList("ASC")));
        er0 _infoUssdScheduleExecutions = new er0("ussd_schedule_executions", _columnsUssdScheduleExecutions, _foreignKeysUssdScheduleExecutions, _indicesUssdScheduleExecutions);
        er0 _existingUssdScheduleExecutions = er0.a(_connection, "ussd_schedule_executions");
        if (!_infoUssdScheduleExecutions.equals(_existingUssdScheduleExecutions)) {
            return new nf0(false, GeneralHelpers.concatFour("ussd_schedule_executions(com.elrolio.manager.data.entity.UssdScheduleExecution).\n Expected:\n", _infoUssdScheduleExecutions, "\n Found:\n", _existingUssdScheduleExecutions));
        }
        // Reached only when all 21 tables match. No message is passed on success.
        return new nf0(true, null);
    }
}
