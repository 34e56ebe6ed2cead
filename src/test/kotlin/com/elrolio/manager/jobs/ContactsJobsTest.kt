/*
 * Drives the Contacts tab through its Compose semantics under Robolectric, and checks both the
 * on-screen list and the contactDao rows after each job. Every test first calls startOnContacts,
 * which seeds the database, launches the app and sets the scenario that close() shuts after the
 * test, so nothing may touch scenario before that call. The import tests act as the device. A fake
 * provider registered under the contacts authority answers the phone-contacts query, and the CSV
 * test answers the document picker with a file in the cache directory. Nodes are found by the
 * French text the UI shows, so a changed label breaks the lookup.
 */
package com.elrolio.manager.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.until
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.openTab
import com.elrolio.manager.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The Contacts tab's jobs, each from the app's start: the result shows in the list and in the database. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class ContactsJobsTest {
    /**
     * The empty rule has no activity of its own and attaches to whatever the scenario launches, so
     * its finders only work after startOnContacts.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<Activity>
    /**
     * Runs after each test and expects scenario to have been assigned by startOnContacts.
     */
    @After fun close() = scenario.close()

    /** The phone's address book as the contacts provider serves it: one row per number. */
    class PhoneContactsProvider : ContentProvider() {
        override fun onCreate() = true
        // Ignores the uri, projection, selection and sort, and always returns the same two rows
        // with only the display-name and number columns. The import therefore sees exactly two
        // contacts whatever it asks for. The first number contains spaces, which
        // importPhoneContacts expects the app to strip.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                addRow(arrayOf("Fara Andriamanana", "034 11 222 33"))
                addRow(arrayOf("Lova", "0321112233"))
            }
        override fun getType(uri: Uri): String? = null
        // Read-only: inserts, deletes and updates store nothing and report no row touched.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Joins first and last names with a space and trims, so a contact with an empty last name
     * reads as its first name alone. Sorting makes the comparison independent of insert order and
     * row ids.
     */
    private fun names() = TestApp.io { contactDao.getAllContactsList().map { "${it.firstName} ${it.lastName}".trim() }.sorted() }

    private fun startOnContacts(vararg seed: Contact) {
        // Seeding happens inside the start block, before the UI shows.
        scenario = TestApp.start { seed.forEach { contactDao.insert(it) } }
        rule.openTab("Contacts")
        // Waits for each seeded full name so later steps don't race the list's first load.
        seed.forEach { rule.waitForText("${it.firstName} ${it.lastName}") }
    }

    /**
     * Matches an editable node whose text equals the given string. Later lookups pass a field's
     * label while it is empty and its current value once filled: the search field by "rabe", the
     * first-name field by its stored value.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    private fun addContact(first: String, last: String, phone: String) {
        // Fills the form's three fields, the starred ones marked required, then saves and waits
        // for the full name to appear in the list.
        rule.onNodeWithContentDescription("Ajouter un contact").performClick()
        rule.waitForText("Nouveau Contact")
        field("Prénom *").performTextInput(first)
        field("Nom de famille").performTextInput(last)
        field("Téléphone principal *").performTextInput(phone)
        rule.onNodeWithText("Sauvegarder").performClick()
        rule.waitForText("$first $last")
    }

    /**
     * Opens the import menu and picks one entry by its text; the caller deals with whatever that
     * entry launches.
     */
    private fun openImportMenu(item: String) {
        rule.onNodeWithContentDescription("Importer").performClick()
        rule.onNodeWithText(item).performClick()
    }

    @Test fun addTwoContacts() {
        startOnContacts()
        addContact("Hery", "Rakoto", "0341234567")
        addContact("Soa", "Rabe", "0329876543")
        // names() is sorted, so this order is alphabetical rather than the order of adding.
        assertEquals(listOf("Hery Rakoto", "Soa Rabe"), names())
    }

    @Test fun searchFindsOneByNameOrPhone() {
        startOnContacts(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341234567"),
            Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0329876543"))
        // The lowercase "rabe" matches only the second contact's last name, which shows the search
        // ignores case.
        field("Rechercher un contact...").performTextInput("rabe")
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Hery Rakoto")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Soa Rabe").assertExists()
        // The search field is now found by the text typed into it. The phone prefix "0341" matches
        // only the first contact's number, which shows the search also reads phone numbers.
        field("rabe").performTextReplacement("0341")
        rule.waitForText("Hery Rakoto")
        rule.onNodeWithText("Soa Rabe").assertDoesNotExist()
    }

    @Test fun editContact() {
        startOnContacts(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341234567"))
        rule.onNodeWithText("Hery Rakoto").performClick()
        rule.waitForText("Modifier le contact")
        // The edit form opens already filled, so the first-name field is found by its current
        // value.
        field("Hery").performTextReplacement("Haja")
        rule.onNodeWithText("Sauvegarder").performClick()
        rule.waitForText("Haja Rakoto")
        // Exactly one row remains, so the edit changed the existing contact instead of adding a
        // second one.
        assertEquals(listOf("Haja Rakoto"), names())
    }

    @Test fun deleteOneThenSelectedThenAll() {
        // Four contacts share the last name "R", each with "034" plus its first name as phone; the
        // spread passes the array as the vararg.
        startOnContacts(*listOf("Hery", "Soa", "Fara", "Lova").map { Contact(firstName = it, lastName = "R", primaryPhone = "034$it") }.toTypedArray())
        // One, by its bin.
        rule.onNode(hasContentDescription("Supprimer") and hasParent(hasText("Hery R"))).performClick()
        // Checks the database and then the screen, since the stored delete and the row leaving the
        // list are separate events.
        rule.until { names() == listOf("Fara R", "Lova R", "Soa R") }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Hery R")).fetchSemanticsNodes().isEmpty() }
        // The selection: all selected, then Lova unticked.
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Sélectionner").performClick()
        // Select-all ticks the three remaining rows. In selection mode a tap toggles a row, so the
        // next tap leaves two of them selected.
        rule.onNodeWithContentDescription("Tout sélectionner").performClick()
        rule.onNodeWithText("Lova R").performClick()
        rule.onNodeWithContentDescription("Supprimer la sélection").performClick()
        // The confirm button shares the text "Supprimer" with the row bins, so only the one inside
        // the dialog is clicked.
        rule.onNode(hasText("Supprimer") and hasAnyAncestor(isDialog())).performClick()
        rule.until { names() == listOf("Lova R") }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Soa R")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Lova R").assertExists()
        // All, after typing the phrase.
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Supprimer tous les contacts").performClick()
        // The delete-all dialog's only editable node takes the confirmation phrase.
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("SUPPRIMER TOUT")
        // The button labelled with the phrase is told apart from the field now holding the same
        // text by its lack of a set-text action.
        rule.onNode(hasText("SUPPRIMER TOUT") and hasAnyAncestor(isDialog()) and !hasSetTextAction()).performClick()
        rule.waitForText("Aucun contact")
        assertEquals(emptyList<String>(), names())
    }

    @Test fun importPhoneContacts() {
        // Registered under ContactsContract.AUTHORITY before the app starts, so the app's
        // phone-contacts query reaches this provider.
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        startOnContacts()
        openImportMenu("Importer depuis les contacts")
        // The first time, READ_CONTACTS is asked for; the user allows it.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
            // The grant comes before the callback, so the permission already holds when the app's
            // result handler runs.
            shadowOf(TestApp.context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        // The count 2 is the provider's two rows.
        rule.waitForText("Importer des contacts (2)")
        rule.onNodeWithText("Importer (2)").performClick()
        rule.waitForText("Fara Andriamanana")
        rule.waitForText("Lova")
        assertEquals(listOf("Fara Andriamanana", "Lova"), names())
        // The stored number is "034 11 222 33" with its spaces removed, giving "0341122233".
        assertEquals("0341122233", TestApp.io { contactDao.getAllContactsList().first { it.firstName == "Fara" }.primaryPhone })
    }

    @Test fun importCsvFile() {
        val csv = File(TestApp.context.cacheDir, "contacts.csv").apply {
            // Four lines: a header, two full rows and one row with only two columns.
            writeText("prenom,nom,telephone\nNirina,Rasoa,0331234567\nTiana,Rabe,+261347654321\nIncomplet,Ligne\n")
        }
        startOnContacts()
        openImportMenu("Importer CSV")
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            // Answers the picker with a file Uri for the cache file, as if the user had chosen it.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))
        }
        // The header and the short row are skipped.
        rule.waitForText("2 contacts importés")
        rule.waitForText("Nirina Rasoa")
        // The second row's number is shown with its leading plus kept.
        rule.waitForText("+261347654321")
        assertEquals(listOf("Nirina Rasoa", "Tiana Rabe"), names())
    }
}
