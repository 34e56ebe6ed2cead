/*
 * Exercises custom fields from the Contacts tab: creating, renaming and deleting field definitions
 * in the manage-fields dialog, and setting one value on several contacts through bulk edit. start
 * seeds two contacts and one text definition, and keeps their row ids in hery, soa and quartier so
 * the assertions can name the exact rows it made. A test's extra seed block runs after those
 * inserts, so it can use the ids. After the UI steps, each test reads the tables back through
 * definitions() and values().
 */
package com.elrolio.manager.jobs

import android.app.Activity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.until
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.openTab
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

/** Custom fields from the Contacts tab (manage-fields dialog, bulk edit, values on a contact). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class CustomFieldsJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<Activity>
    @After fun close() = scenario.close()

    /**
     * Assigned inside start's seed block; they stay 0 until start runs, so read them only
     * afterwards.
     */
    private var hery = 0L
    private var soa = 0L
    private var quartier = 0L

    // Two contacts and a text field "Quartier"; the manage-fields dialog opened when asked.
    private fun start(seed: suspend ElroLioDatabase.() -> Unit = {}, manageFields: Boolean = true) {
        scenario = TestApp.start {
            hery = contactDao.insert(Contact(firstName = "Hery", lastName = "Rabe", primaryPhone = "0341234567"))
            soa = contactDao.insert(Contact(firstName = "Soa", lastName = "Rakoto", primaryPhone = "0329876543"))
            quartier = categoryDao.insertDefinition(CustomFieldDefinition(name = "Quartier", fieldType = FieldType.TEXT))
            seed()
        }
        rule.openTab("Contacts")
        // The second seeded contact appearing shows the list has loaded.
        rule.waitForText("Soa Rakoto")
        if (manageFields) {
            rule.onNodeWithContentDescription("Champs personnalisés").performClick()
            rule.waitForText("Quartier")
        }
    }

    /**
     * first() takes the flow's current emission, a snapshot rather than a stream.
     */
    private fun definitions() = TestApp.io { categoryDao.getAllDefinitions().first() }
    /**
     * Pairs of field id and value for one contact, compared against quartier's id.
     */
    private fun values(contactId: Long) = TestApp.io { contactDao.getCustomFields(contactId).map { it.fieldId to it.value } }

    @Test fun createATextFieldAndAListField() {
        start()
        // A null type keeps the dialog's default type. The final assertion expects that default to
        // be TEXT.
        for ((name, type) in listOf("Profession" to null, "Statut" to "Sélecteur")) {
            rule.onNodeWithText("Nouveau champ").performClick()
            rule.onNode(hasSetTextAction() and hasText("Nom du champ")).performTextInput(name)
            if (type != null) {
                rule.onNode(hasText("Type de champ")).performClick()
                rule.onNodeWithText(type).performClick()
            }
            rule.onNodeWithText("Créer").performClick()
            // Waits for the create dialog to close before looking for the name; otherwise the name
            // still typed in the field would satisfy the wait.
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("Créer")).fetchSemanticsNodes().isEmpty() }
            rule.waitForText(name)
        }
        rule.onNodeWithText("Sélecteur").assertExists()
        assertEquals(
            listOf("Quartier" to FieldType.TEXT, "Profession" to FieldType.TEXT, "Statut" to FieldType.SELECTOR),
            definitions().sortedBy { it.id }.map { it.name to it.fieldType }
        )
    }

    @Test fun renameAFieldChangesTheSameRow() {
        start()
        // Only one definition exists, so there is a single edit button.
        rule.onNodeWithContentDescription("Modifier").performClick()
        rule.onNode(hasSetTextAction() and hasText("Quartier")).performTextReplacement("Fokontany")
        rule.onNodeWithText("Enregistrer").performClick()
        // The typed name shows at once: wait for the table, then see the list
        rule.until { definitions().map { it.id to it.name } == listOf(quartier to "Fokontany") }
        // Once the dialog is closed, "Fokontany" can only come from the list, not from the edited
        // field.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Enregistrer")).fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Fokontany")
    }

    @Test fun bulkEditGivesTwoSelectedContactsAValueSeenOnTheContact() {
        // A BOOLEAN definition is added so there is a field of another type to switch to.
        start({ categoryDao.insertDefinition(CustomFieldDefinition(name = "Abonné", fieldType = FieldType.BOOLEAN)) }, manageFields = false)
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Sélectionner").performClick()
        // In selection mode, taps select contacts instead of opening them.
        rule.onNodeWithText("Hery Rabe").performClick()
        rule.onNodeWithText("Soa Rakoto").performClick()
        rule.onNodeWithContentDescription("Modifier la sélection").performClick()
        rule.onNodeWithText("Sélectionner un champ").performClick()
        rule.onNodeWithText("Quartier").performClick()
        rule.onNode(hasSetTextAction() and hasText("Nouvelle valeur")).performTextInput("Analakely")
        // Another field, a yes/no one: the typed text stays behind, so there is nothing to apply yet
        rule.onNodeWithText("Quartier").performClick()
        rule.onNodeWithText("Abonné").performClick()
        // The count 2 is the selected contacts. The button stays disabled because the yes/no field
        // has no value chosen yet.
        rule.onNodeWithText("Appliquer (2)").assertIsNotEnabled()
        rule.onNodeWithText("Abonné").performClick()
        rule.onNodeWithText("Quartier").performClick()
        // Back on the text field the value must be typed again, since it was not kept.
        rule.onNode(hasSetTextAction() and hasText("Nouvelle valeur")).performTextInput("Analakely")
        rule.onNodeWithText("Appliquer (2)").performClick()
        rule.waitForText("2 contact(s) modifié(s)")
        // Each contact holds just the one value, on the seeded field.
        assertEquals(listOf(quartier to "Analakely"), values(hery))
        assertEquals(listOf(quartier to "Analakely"), values(soa))

        // Out of selection mode, a tap on a contact opens it with its value.
        rule.onNodeWithText("Hery Rabe").performClick()
        // The contact form's required phone label shows that the form is open.
        rule.waitForText("Téléphone principal *", substring = true)
        // The same field node carries both its label and its stored value.
        rule.onNode(hasSetTextAction() and hasText("Quartier") and hasText("Analakely")).assertExists()
    }

    @Test fun deleteAFieldTakesItsValues() {
        // The first contact gets a value on the seeded field, so the delete must remove it too.
        start({ contactDao.insertCustomField(ContactCustomField(contactId = hery, fieldId = quartier, value = "Analakely")) })
        // The bin inside the dialog, not the ones in the contact list behind it.
        rule.onNode(hasContentDescription("Supprimer") and hasAnyAncestor(isDialog())).performClick()
        rule.onNodeWithText("Supprimer le champ").assertExists()
        // The node with the exact text and a click action is the confirm button.
        rule.onNode(hasText("Supprimer") and hasClickAction()).performClick()
        rule.waitForText("Aucun champ personnalisé")
        assertEquals(emptyList<CustomFieldDefinition>(), definitions())
        // The contact's value went with its field.
        assertEquals(emptyList<Pair<Long, String>>(), values(hery))
    }
}
