/*
 * Opens the app's database under Robolectric. The first test checks that getDatabase returns one
 * shared instance, counts the app's tables, and reads a contact inserted through the DAO back
 * through ContactRepository. The second builds a custom field value, a group membership and a rule
 * action, each pointing at one contact or group. It then deletes the parents and expects the
 * dependent rows to be gone.
 */
package com.elrolio.manager.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.data.repository.ContactRepository
import com.elrolio.manager.data.repository.SmsRuleRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElroLioDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun accessorOpensAllTablesAndContactReadsBackThroughRepository() = runBlocking {
        val db = ElroLioDatabase.getDatabase(context)
        assertSame(db, ElroLioDatabase.getDatabase(context))
        val tables = db.openHelper.readableDatabase
            .query("SELECT name FROM sqlite_master WHERE type = 'table'")
            .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }
        // sqlite_master lists every table. Removing Room's bookkeeping table, SQLite's
        // autoincrement table and Android's locale table leaves the 21 app tables.
        assertEquals(21, (tables - setOf("room_master_table", "sqlite_sequence", "android_metadata")).size)

        val id = db.contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341234567"))
        val contacts = ContactRepository(db.contactDao, db.categoryDao, context).getAllContacts().first()
        // The contact is picked by the id that insert returned rather than by its position.
        assertEquals("0341234567", contacts.single { it.id == id }.primaryPhone)
    }

    @Test
    fun deletingParentsDeletesTheirDependentRows() = runBlocking {
        val db = ElroLioDatabase.getDatabase(context)
        val fieldId = db.categoryDao.insertDefinition(CustomFieldDefinition(name = "Quartier", fieldType = FieldType.TEXT))
        val contact = Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0329876543")
        val contactId = db.contactDao.insert(contact)
        db.contactDao.insertCustomField(ContactCustomField(contactId = contactId, fieldId = fieldId, value = "Analakely"))
        val groupId = db.groupDao.insertGroup(Group(name = "Famille"))
        db.groupDao.insertContactIntoGroup(GroupContact(groupId = groupId, contactId = contactId))
        val rules = SmsRuleRepository(db.ussdDao)
        // The action is given ruleId 0 and is later found under the returned ruleId, so saving
        // must link it to the new rule.
        val ruleId = rules.saveRuleWithActions(
            SmsRule(name = "Relais", authorizedNumbers = "[]", triggerType = TriggerType.KEYWORD, triggerPattern = "x"),
            listOf(SmsRuleAction(ruleId = 0, actionType = ActionType.FORWARD_ORIGINAL, targetGroupId = groupId))
        )

        db.groupDao.deleteGroup(Group(id = groupId, name = "Famille"))
        // The only action targeted the deleted group, so none is left for the rule, and the group
        // has no members.
        assertTrue(rules.getActionsForRule(ruleId).isEmpty())
        assertTrue(db.groupDao.findContactsByGroupId(groupId).first().isEmpty())

        // copy(id = contactId) is needed because the original object still carries its default id,
        // not the one insert returned.
        db.contactDao.delete(contact.copy(id = contactId))
        assertTrue(db.contactDao.getCustomFields(contactId).isEmpty())
    }
}
