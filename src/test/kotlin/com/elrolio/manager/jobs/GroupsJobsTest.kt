/*
 * Covers the Groups tab: creating and renaming a group, adding and removing members by hand,
 * building a dynamic group from filters, and deleting a group. A last test checks
 * GroupFilterRepository's matching rules directly, without any UI. The UI tests start through
 * startOnGroups with a seed block and verify through groupDao. The repository test runs inside
 * TestApp.io and never launches an activity, which is why scenario is nullable and close() checks
 * it. The ComposeTestRule extensions narrow lookups to editable fields or dialog contents, since
 * many labels show both in the list and in dialogs.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.FilterOperator
import com.elrolio.manager.data.entity.FilterOperator.*
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.GroupFilter
import com.elrolio.manager.data.repository.GroupFilterRepository
import com.elrolio.manager.openTab
import com.elrolio.manager.until
import com.elrolio.manager.waitForText
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class GroupsJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Nullable because filterOperatorsPickTheMatchingContacts never starts an activity.
     */
    private var scenario: ActivityScenario<Activity>? = null
    @After fun close() { scenario?.close() }

    private fun startOnGroups(seed: suspend ElroLioDatabase.() -> Unit = {}) {
        scenario = TestApp.start(seed)
        rule.openTab("Groupes")
    }

    private fun ComposeTestRule.field(label: String): SemanticsNodeInteraction =
        onNode(hasSetTextAction() and hasText(label))

    /**
     * Limits a match to nodes inside a dialog, where the same text can also show in the list
     * behind it.
     */
    private fun ComposeTestRule.inDialog(text: String): SemanticsNodeInteraction =
        onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /**
     * Polls up to 5 seconds until no node carries the text; used to know a dialog has closed.
     */
    private fun ComposeTestRule.waitGone(text: String) =
        waitUntil(5_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /**
     * A set of first names, so order and duplicates don't matter to the comparison.
     */
    private fun members(groupId: Long) = TestApp.io { groupDao.findContactsByGroupId(groupId).first().map { it.firstName }.toSet() }

    private suspend fun ElroLioDatabase.seedContacts() {
        contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341111111"))
        contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0322222222"))
        contactDao.insert(Contact(firstName = "Nirina", lastName = "Rakoto", primaryPhone = "0333333333"))
    }

    @Test fun createGroupThenEditItsName() {
        startOnGroups()
        rule.waitForText("Aucun groupe")
        rule.onNodeWithContentDescription("Ajouter un groupe").performClick()
        rule.waitForText("Nouveau groupe")
        rule.field("Nom du groupe").performTextInput("Amis")
        rule.onNodeWithText("Enregistrer").performClick()
        // The title gone means the dialog closed, so the next wait finds the name in the list
        // rather than in the field.
        rule.waitGone("Nouveau groupe")
        rule.waitForText("Amis")
        // A new group starts with no members.
        rule.waitForText("0 contact")

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Modifier").performClick()
        rule.waitForText("Modifier groupe")
        // Cleared first, since performTextInput adds to the text already in the field.
        rule.field("Nom du groupe").performTextClearance()
        rule.field("Nom du groupe").performTextInput("Famille")
        rule.onNodeWithText("Enregistrer").performClick()
        rule.waitGone("Modifier groupe")
        rule.waitForText("Famille")
        assertEquals(listOf("Famille"), TestApp.io { groupDao.observeGroups().first().map { it.name } })
    }

    @Test fun addTwoContactsByHandSeeCountAndMembersInDetailsThenRemoveOne() {
        var groupId = 0L
        // groupId is captured from the seed block for the member checks below.
        startOnGroups { seedContacts(); groupId = groupDao.insertGroup(Group(name = "Amis")) }
        rule.waitForText("Amis")
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Ajouter des contacts").performClick()
        rule.waitForText("Soa Rabe")
        rule.onNodeWithText("Hery Rakoto").performClick()
        rule.onNodeWithText("Soa Rabe").performClick()
        // The add button is taken from inside the dialog, apart from any other node with that
        // text.
        rule.inDialog("Ajouter").performClick()
        rule.waitForText("2 contacts")
        assertEquals(setOf("Hery", "Soa"), members(groupId))

        // Tapping the group opens its details in a dialog listing the members.
        rule.onNodeWithText("Amis").performClick()
        rule.waitForText("Contacts (2)")
        rule.inDialog("Hery Rakoto").assertExists()
        rule.inDialog("Soa Rabe").assertExists()
        // Each member row in the dialog has its own Options button. [0] takes the first, so the
        // test checks only that one member leaves, not which one.
        rule.onAllNodes(hasContentDescription("Options") and hasAnyAncestor(isDialog()))[0].performClick()
        rule.onNodeWithText("Retirer du groupe").performClick()
        rule.onNodeWithText("Retirer").performClick()
        rule.waitForText("Contacts (1)")
        assertEquals(1, members(groupId).size)
    }

    @Test fun dynamicGroupByLastNamePicksMatchingContactsAndShowsItsFilters() {
        startOnGroups { seedContacts() }
        rule.onNodeWithContentDescription("Ajouter un groupe").performClick()
        rule.field("Nom du groupe").performTextInput("Rakoto")
        // The only toggle in the dialog is the dynamic-group switch. Turning it on shows the
        // filter editor, whose field picker starts on "Prénom".
        rule.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()   // "Groupe dynamique"
        rule.waitForText("Prénom")
        // Opens the field picker and chooses the last name, then swaps the operator from contains
        // to equals.
        rule.onNodeWithText("Prénom").performClick()
        rule.onNodeWithText("Nom").performClick()
        rule.onNodeWithText("Contient").performClick()
        rule.onNodeWithText("Égal à").performClick()
        // A lowercase value; the match ignores case, as the repository test shows.
        rule.field("Valeur").performTextInput("rakoto")
        // a second filter from the header's + button: first names holding "er"
        rule.onNodeWithContentDescription("Ajouter un filtre").performClick()
        // The added filter's value field is the second "Valeur" node. Both filters must hold: last
        // name equal to "rakoto" keeps two seeded contacts, and "er" in the first name leaves one.
        rule.onAllNodes(hasSetTextAction() and hasText("Valeur"))[1].performTextInput("er")
        rule.onNodeWithText("Enregistrer").performClick()
        // Waits for the group row to exist so single() below doesn't fail on an empty list.
        rule.until { TestApp.io { groupDao.observeGroups().first().size } == 1 }
        val group = TestApp.io { groupDao.observeGroups().first().single() }
        // Polled, since the dynamic group's members are filled after the save.
        rule.until { members(group.id) == setOf("Hery") }
        assertEquals(2, TestApp.io { groupDao.getFiltersForGroupSync(group.id).size })

        rule.onNodeWithText("Rakoto").performClick()
        rule.waitForText("Filtres")
        rule.onNodeWithText("Filtres").performClick()
        rule.waitForText("Filtres automatiques")
        rule.inDialog("Nom").assertExists()
        // The filter line shows the operator's enum name followed by its value.
        rule.inDialog("EQUALS rakoto").assertExists()
        // Closed and opened for editing, the dialog brings the stored filter back.
        rule.onNodeWithContentDescription("Fermer").performClick()
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Modifier").performClick()
        rule.waitForText("Égal à")
        // The stored value returns to the value field when the group is opened for editing.
        rule.inDialog("rakoto").assertExists()
        // Closed, then a new group: its dialog starts without the edited group's filters
        rule.onNodeWithText("Annuler").performClick()
        rule.onNodeWithContentDescription("Ajouter un groupe").performClick()
        rule.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()
        rule.waitForText("Prénom")
        // A new group's filter editor must not carry over the value from the group edited before.
        rule.inDialog("rakoto").assertDoesNotExist()
    }

    @Test fun deleteGroup() {
        startOnGroups { groupDao.insertGroup(Group(name = "Amis")) }
        rule.waitForText("Amis")
        rule.onNodeWithContentDescription("Options").performClick()
        // The delete takes effect without a confirm step.
        rule.onNodeWithText("Supprimer").performClick()
        rule.waitForText("Aucun groupe")
        assertEquals(0, TestApp.io { groupDao.observeGroups().first().size })
    }

    /** GroupFilterRepository's ten operators over the built-in text and date fields and typed custom fields. */
    @Test fun filterOperatorsPickTheMatchingContacts() = TestApp.io {
        // Empties every table so the contact set is exactly the three inserted below.
        clearAllTables()
        val age = categoryDao.insertDefinition(CustomFieldDefinition(name = "Age", fieldType = FieldType.NUMBER))
        val ville = categoryDao.insertDefinition(CustomFieldDefinition(name = "Ville", fieldType = FieldType.TEXT))
        // Birth dates are plain numbers, 1000 and 2000; the third contact has none.
        val hery = contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341111111", birthDate = 1000))
        val soa = contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0322222222", birthDate = 2000))
        val nirina = contactDao.insert(Contact(firstName = "Nirina", lastName = "Rakotobe", primaryPhone = "0333333333"))
        contactDao.insertCustomField(ContactCustomField(contactId = hery, fieldId = age, value = "30"))
        contactDao.insertCustomField(ContactCustomField(contactId = hery, fieldId = ville, value = "Antsirabe"))
        contactDao.insertCustomField(ContactCustomField(contactId = soa, fieldId = age, value = "45"))
        // A non-numeric age, which the numeric operators must reject.
        contactDao.insertCustomField(ContactCustomField(contactId = nirina, fieldId = age, value = "abc"))
        val groupId = groupDao.insertGroup(Group(name = "Dynamique", isDynamic = true))
        val repository = GroupFilterRepository(groupDao, contactDao, categoryDao)
        // Builds one filter. A custom field is named "custom_" plus its definition id, and the
        // real group id is passed to saveFiltersForGroup while groupId here stays 0.
        fun f(field: String, op: FilterOperator, value: String = "", value2: String? = null) = GroupFilter(groupId = 0, fieldName = field, operator = op, value = value, value2 = value2)
        // Worked cases: ENDS_WITH "BE" keeps the two last names ending in "be" in any case.
        // BETWEEN 1000 and 2000 includes both ends. Age NOT_EQUALS 30 keeps only 45, because "abc"
        // fails every numeric operator.
        val cases = listOf(
            // Text: case ignored; an empty value matches no one.
            listOf(f("lastName", EQUALS, "RAKOTO")) to setOf("Hery"),
            listOf(f("lastName", NOT_EQUALS, "rakoto")) to setOf("Soa", "Nirina"),
            listOf(f("lastName", CONTAINS, "koto")) to setOf("Hery", "Nirina"),
            listOf(f("primaryPhone", STARTS_WITH, "034")) to setOf("Hery"),
            listOf(f("lastName", ENDS_WITH, "BE")) to setOf("Soa", "Nirina"),
            listOf(f("firstName", EQUALS, "")) to emptySet(),
            // Dates: a contact without a birth date never matches, NOT_EQUALS included.
            listOf(f("birthDate", GREATER_THAN, "1500")) to setOf("Soa"),
            listOf(f("birthDate", LESS_THAN, "1500")) to setOf("Hery"),
            listOf(f("birthDate", BETWEEN, "1000", "2000")) to setOf("Hery", "Soa"),
            listOf(f("birthDate", NOT_EQUALS, "1000")) to setOf("Soa"),
            // Numbers: a non-numeric value fails every operator.
            listOf(f("custom_$age", GREATER_THAN, "40")) to setOf("Soa"),
            listOf(f("custom_$age", BETWEEN, "25", "35")) to setOf("Hery"),
            listOf(f("custom_$age", NOT_EQUALS, "30")) to setOf("Soa"),
            // Custom text; a missing value counts as empty.
            listOf(f("custom_$ville", CONTAINS, "TSIRA")) to setOf("Hery"),
            listOf(f("custom_$ville", IS_EMPTY)) to setOf("Soa", "Nirina"),
            listOf(f("custom_$ville", IS_NOT_EMPTY)) to setOf("Hery"),
            // All filters must match; no filter matches no one.
            listOf(f("lastName", CONTAINS, "rakoto"), f("birthDate", IS_NOT_EMPTY)) to setOf("Hery"),
            emptyList<GroupFilter>() to emptySet()
        )
        for ((filters, expected) in cases) {
            // Each case replaces the group's filters before matching, so no case sees an earlier
            // case's filters.
            repository.saveFiltersForGroup(groupId, filters)
            // The filter list is the assertion message, so a failure names its case.
            assertEquals(filters.toString(), expected, repository.applyFiltersToContacts(groupId).map { it.firstName }.toSet())
        }
    }
}
