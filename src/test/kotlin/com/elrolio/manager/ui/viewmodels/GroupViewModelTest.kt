package com.elrolio.manager.ui.viewmodels

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.FilterOperator
import com.elrolio.manager.data.entity.FilterOperator.*
import com.elrolio.manager.data.entity.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FilterRule

@RunWith(RobolectricTestRunner::class)
class GroupViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Runs the view model's main-thread continuations until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun dynamicGroupKeepsExactlyTheContactsItsFiltersMatch() = runBlocking {
        val db = ElroLioDatabase.getDatabase(context)
        withContext(Dispatchers.IO) { db.clearAllTables() }
        val age = db.categoryDao.insertDefinition(CustomFieldDefinition(name = "Age", fieldType = FieldType.NUMBER))
        val ville = db.categoryDao.insertDefinition(CustomFieldDefinition(name = "Ville", fieldType = FieldType.TEXT))
        val hery = db.contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341111111", birthDate = 1000))
        val soa = db.contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0322222222", birthDate = 2000))
        val nirina = db.contactDao.insert(Contact(firstName = "Nirina", lastName = "Rakotobe", primaryPhone = "0333333333"))
        db.contactDao.insertCustomField(ContactCustomField(contactId = hery, fieldId = age, value = "30"))
        db.contactDao.insertCustomField(ContactCustomField(contactId = hery, fieldId = ville, value = "Antsirabe"))
        db.contactDao.insertCustomField(ContactCustomField(contactId = soa, fieldId = age, value = "45"))
        db.contactDao.insertCustomField(ContactCustomField(contactId = nirina, fieldId = age, value = "abc"))
        val group = Group(id = db.groupDao.insertGroup(Group(name = "Dynamique")), name = "Dynamique", isDynamic = true)
        val vm = GroupViewModel(context)

        fun rule(field: String, op: FilterOperator, value: String = "", value2: String = "") = FilterRule(field, op, value, value2)
        val cases = listOf(
            listOf(rule("lastName", EQUALS, "RAKOTO")) to setOf("Hery"),
            listOf(rule("lastName", NOT_EQUALS, "rakoto")) to setOf("Soa", "Nirina"),
            listOf(rule("lastName", CONTAINS, "koto")) to setOf("Hery", "Nirina"),
            listOf(rule("primaryPhone", STARTS_WITH, "034")) to setOf("Hery"),
            listOf(rule("lastName", ENDS_WITH, "BE")) to setOf("Soa", "Nirina"),
            listOf(rule("firstName", EQUALS, "")) to emptySet(),
            // Dates: a contact without a birth date never matches, NOT_EQUALS included.
            listOf(rule("birthDate", GREATER_THAN, "1500")) to setOf("Soa"),
            listOf(rule("birthDate", LESS_THAN, "1500")) to setOf("Hery"),
            listOf(rule("birthDate", BETWEEN, "1000", "2000")) to setOf("Hery", "Soa"),
            listOf(rule("birthDate", NOT_EQUALS, "1000")) to setOf("Soa"),
            // Numbers: a non-numeric value fails every operator.
            listOf(rule("custom_$age", GREATER_THAN, "40")) to setOf("Soa"),
            listOf(rule("custom_$age", BETWEEN, "25", "35")) to setOf("Hery"),
            listOf(rule("custom_$age", NOT_EQUALS, "30")) to setOf("Soa"),
            listOf(rule("custom_$ville", CONTAINS, "TSIRA")) to setOf("Hery"),
            listOf(rule("custom_$ville", IS_EMPTY)) to setOf("Soa", "Nirina"),
            listOf(rule("custom_$ville", IS_NOT_EMPTY)) to setOf("Hery"),
            listOf(rule("lastName", CONTAINS, "rakoto"), rule("birthDate", IS_NOT_EMPTY)) to setOf("Hery")
        )
        for ((filters, expected) in cases) {
            vm.saveGroup(group, filters)
            waitUntil { vm.uiState.value.message != null || vm.uiState.value.error != null }
            assertNull(vm.uiState.value.error)
            vm.clearMessage()
            val members = db.groupDao.findContactsByGroupId(group.id).first().map { it.firstName }.toSet()
            assertEquals(filters.toString(), expected, members)
        }

        // The last rules show in the details' Filters tab and come back into the edit dialog.
        assertEquals("""{"lastName":"CONTAINS rakoto","birthDate":"IS_NOT_EMPTY"}""",
            db.groupDao.observeGroups().first().single().filterRules)
        vm.showEditDialog(group)
        waitUntil { vm.uiState.value.showDialog }
        assertEquals(listOf("lastName", "birthDate"), vm.uiState.value.editingFilters.map { it.fieldName })
    }
}
