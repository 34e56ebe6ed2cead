/*
 * Checks that ContactViewModel.applyBatchResolutions applies MERGE, REPLACE, DELETE and SKIP to
 * stored contacts and reports one summary message. It uses the app's database singleton, whose
 * tables are emptied before each test. Because the view model reports asynchronously, awaitMessage
 * pumps the main looper until uiState carries a message or an error.
 */
package com.elrolio.manager.ui.viewmodels

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.repository.ContactRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ResolutionAction

@RunWith(RobolectricTestRunner::class)
class ContactViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = ElroLioDatabase.getDatabase(context)
    // Built as ViewModelFactory builds it.
    private val viewModel = ContactViewModel(ContactRepository(db.contactDao, db.categoryDao, context))

    @Before
    fun clearDatabase() {
        // Cleared on a separate thread joined at once, since Room rejects database calls on the
        // main thread by default.
        Thread { db.clearAllTables() }.apply { start(); join() }
    }

    /**
     * Polls for up to 5 s, idling the main looper so work posted to it can advance; it fails with
     * "no message" on timeout, and an error fails the assertNull.
     */
    private fun awaitMessage(): String {
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.uiState.value.message == null && viewModel.uiState.value.error == null) {
            check(System.currentTimeMillis() < deadline) { "no message" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertNull(viewModel.uiState.value.error)
        return viewModel.uiState.value.message!!
    }

    private fun stored() = runBlocking { db.contactDao.getAllContactsList() }

    @Test
    fun applyBatchResolutionsMergesReplacesDeletesAndSkips() {
        // Each contact is inserted and copied with its generated id, so the resolutions refer to
        // stored rows.
        val (existing, incoming, obsolete, old, kept) = runBlocking {
            listOf("Hery" to "0341234567", "Hery" to "0331234567", "Vieux" to "0320000000", "Ancien" to "0321111111", "Garde" to "0322222222")
                .map { (name, phone) -> Contact(firstName = name, lastName = "Rabe", primaryPhone = phone).let { it.copy(id = db.contactDao.insert(it)) } }
        }
        val replacement = Contact(firstName = "Nouveau", lastName = "Rabe", primaryPhone = "0323333333")
        viewModel.applyBatchResolutions(listOf(
            AppliedResolution(existing, incoming, ResolutionAction.MERGE),
            AppliedResolution(old, replacement, ResolutionAction.REPLACE),
            AppliedResolution(obsolete, obsolete, ResolutionAction.DELETE),
            AppliedResolution(kept, kept, ResolutionAction.SKIP)
        ))

        // SKIP leaves its contact untouched and adds nothing to the summary.
        assertEquals("1 fusionné(s), 1 mis à jour, 1 supprimé(s)", awaitMessage())
        val byName = stored().associateBy { it.firstName }
        // The deleted row and the replaced row are gone, the replacement's name is present, and
        // the skipped contact remains.
        assertEquals(setOf("Hery", "Nouveau", "Garde"), byName.keys)
        assertEquals(existing.id, byName.getValue("Hery").id)
        // MERGE keeps the existing row's id and adds the incoming phone as a secondary number in
        // normalised form: "0331234567" becomes "+261331234567".
        assertEquals("+261331234567", byName.getValue("Hery").secondaryPhones)
    }
}
