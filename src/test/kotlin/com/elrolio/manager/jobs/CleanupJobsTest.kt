/*
 * Drives the Contacts tab's Options menu under Robolectric on contacts seeded through
 * TestApp.start. Each test then reads the table back on IO and compares it as strings, ordered by
 * createdAt or sorted so that list order does not matter. startWithContacts seeds six contacts and
 * waits for the list, and cleanup opens Options and taps one item. Two tests call normalizePhone
 * and findDuplicates directly without starting the app.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.openTab
import com.elrolio.manager.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.findDuplicates
import unnamed.normalizePhone

/** The Contacts tab's cleanup menu (detect and merge, auto-merge, clean numbers). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class CleanupJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<Activity>
    /**
     * Guarded because the two direct tests never start a scenario.
     */
    @After fun close() { if (::scenario.isInitialized) scenario.close() }

    // Two near-duplicates (same name, one number written two ways), a second pair, and a contact alone.
    private fun startWithContacts() {
        scenario = TestApp.start {
            // createdAt 1 to 6 fixes which contact is older and the order in which the assertions
            // read them.
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rabe", primaryPhone = "034 12 345 67", createdAt = 1))
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rabé", primaryPhone = "+261341234567", secondaryPhones = "033-111-2222", createdAt = 2))
            contactDao.insert(Contact(firstName = "Soa", lastName = "Rakoto", primaryPhone = "0329876543", createdAt = 3))
            // Normalised, this is +33329876543 against +261329876543 for the row above. Only the
            // last 8 digits, 29876543, agree, so name 40 + phone 50 = 90 and the pair still
            // groups.
            contactDao.insert(Contact(firstName = "Soa", lastName = "Rakoto", primaryPhone = "0033 32 98 76 543", createdAt = 4))
            contactDao.insert(Contact(firstName = "Lova", lastName = "Andria", primaryPhone = "(032) 555-44-33", createdAt = 5))
            // Lova and Tiana have no counterpart, so no merge touches them.
            contactDao.insert(Contact(firstName = "Tiana", lastName = "", primaryPhone = "12-34", createdAt = 6))
        }
        rule.openTab("Contacts")
        rule.waitForText("Lova Andria", substring = true)
    }

    private fun ComposeTestRule.cleanup(item: String) {
        onNodeWithContentDescription("Options").performClick()
        onNodeWithText(item).performClick()
    }

    /**
     * Reads the table directly on IO, independent of what the screen shows.
     */
    private fun contacts() = TestApp.io { contactDao.getAllContactsList() }

    // One person three times, the same number written three ways, merged card by card;
    // then « Tout fusionner » on the two groups left, one of three with two new numbers
    @Test fun mergingCardsThenAllKeepsEveryNumberAndShowsTheReportUntilOk() {
        // Hery appears three times with one number, Mamy twice with surnames one letter apart,
        // Nivo three times, and Lova alone.
        scenario = TestApp.start {
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rabe", primaryPhone = "034 12 345 67", createdAt = 1))
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rabe", primaryPhone = "+261341234567", secondaryPhones = "033-111-2222", birthDate = 86_400_000, createdAt = 2))
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rabe", primaryPhone = "00261 34 12 345 67", secondaryPhones = "032 000 0000", createdAt = 3))
            contactDao.insert(Contact(firstName = "Lova", lastName = "Andria", primaryPhone = "(032) 555-44-33", createdAt = 4))
            contactDao.insert(Contact(firstName = "Mamy", lastName = "Andriamanga", primaryPhone = "0341110000", createdAt = 5))
            contactDao.insert(Contact(firstName = "Mamy", lastName = "Andriamang", primaryPhone = "034 111 00 00", createdAt = 6))
            contactDao.insert(Contact(firstName = "Nivo", lastName = "Rasoa", primaryPhone = "0345550000", createdAt = 7))
            contactDao.insert(Contact(firstName = "Nivo", lastName = "Rasoa", primaryPhone = "+261 34 555 00 00", secondaryPhones = "0322223333", createdAt = 8))
            contactDao.insert(Contact(firstName = "Nivo", lastName = "Rasoa", primaryPhone = "0345550000", secondaryPhones = "0331239999", createdAt = 9))
        }
        rule.openTab("Contacts")
        rule.waitForText("Lova Andria", substring = true)
        rule.cleanup("Détecter les doublons")
        // 1/3: three duplicate groups are found, Hery, Mamy and Nivo.
        rule.waitForText("1/3")
        rule.onAllNodes(hasText("Fusionner"))[0].performClick()

        // detection runs again: the kept contact now holds the first merge's number, one card is left
        rule.waitForText("+261331112222")
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Fusionner")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Fusionner").performClick()
        // After the second merge only Mamy's and Nivo's groups remain: 1/2.
        rule.waitForText("1/2")

        rule.onNodeWithText("Tout fusionner").performClick()
        // 3 duplicates: one Mamy and two Nivo beside the contact kept in each group.
        rule.waitForText("2 groupe(s), 3 doublon(s) seront fusionnés.")
        rule.onNodeWithText("Supprimer les doublons").performClick()
        // 9 seeded − 2 Hery merges − 3 = 4 contacts.
        rule.waitForText("Contacts (4)")
        rule.waitForIdle()
        rule.onNodeWithText("Fusion terminée ✅").assertExists()
        rule.onNodeWithText("2 groupe(s), 3 contact(s), 1 champ(s)").assertExists()
        rule.onNodeWithText("OK").performClick()

        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Contacts en double")).fetchSemanticsNodes().isEmpty() }
        // Hery keeps both extra numbers in app format and the birth date that only the second row
        // had. Nivo gains the two secondaries of the removed rows, and Mamy's removed row had
        // none.
        assertEquals(listOf("Hery +261331112222, +261320000000 86400000", "Lova null null", "Mamy null null", "Nivo +261322223333, +261331239999 null"),
            contacts().map { "${it.firstName} ${it.secondaryPhones} ${it.birthDate}" }.sorted())
    }

    @Test fun autoMergeMergesEveryGroupAndSaysHowMany() {
        startWithContacts()
        rule.cleanup("Fusion automatique")
        // Two groups, Hery and Soa, with one duplicate removed from each.
        rule.waitForText("2 doublon(s) supprimé(s), 2 groupe(s) fusionné(s)")
        // The older contact of each group stays and takes the other's numbers.
        assertEquals(
            listOf("Hery +261331112222", "Soa +33329876543", "Lova null", "Tiana null"),
            contacts().sortedBy { it.createdAt }.map { "${it.firstName} ${it.secondaryPhones}" }
        )
        // Waits until the list shows Soa Rakoto once, after the merge reaches the screen.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Soa Rakoto")).fetchSemanticsNodes().size == 1 }
    }

    @Test fun cleaningWritesTheNumbersInTheAppFormat() {
        startWithContacts()
        rule.cleanup("Nettoyer les numéros")
        // 4 changed primaries: rows 1, 3, 4 and 5. Row 2 is already +261341234567 and row 6 is
        // left as typed.
        rule.waitForText("4 numéro(s) nettoyé(s)")
        assertEquals(
            // "12-34" is too short once cleaned, so it stays as typed.
            listOf("+261341234567", "+261341234567", "+261329876543", "+33329876543", "+261325554433", "12-34"),
            contacts().sortedBy { it.createdAt }.map { it.primaryPhone }
        )
        rule.waitForText("+261325554433", substring = true)
    }

    @Test fun numberRuleStripsSeparatorsTurnsLocalAndDoubleZeroPrefixesAndLeavesTheRest() {
        // Spaces, dashes and dots are removed. A 10-digit local number starting with 0 gets +261,
        // and 00 becomes +. 261 without + and an existing + form stay as they are, and the 9-digit
        // 034123456 is only stripped.
        assertEquals(
            listOf("+261341234567", "+261329876543", "+33612345678", "261341234567", "+261340000000", "034123456"),
            listOf("034 12 345 67", "+261-32-98-765-43", "0033 6 12 34 56 78", "261341234567", "+261340000000", "034.123.456")
                .map { normalizePhone(it) }
        )
    }

    @Test fun similarityThresholdDecidesWhichPairsAreGrouped() {
        val hery = Contact(id = 1, firstName = "Hery", lastName = "Rabe", primaryPhone = "034 12 345 67")
        // Same number written the international way: name 40 + phone 60.
        val heryIntl = Contact(id = 2, firstName = "Hery", lastName = "Rabe", primaryPhone = "+261341234567")
        // Only the last 8 digits agree: name 40 + phone 50.
        val heryFr = Contact(id = 3, firstName = "Hery", lastName = "Rabe", primaryPhone = "+33341234567")
        // Same name, other number: 40 alone stays under 70.
        val soa = Contact(id = 4, firstName = "Soa", lastName = "Rakoto", primaryPhone = "0329876543")
        val soaOther = Contact(id = 5, firstName = "Soa", lastName = "Rakoto", primaryPhone = "0331112222")

        val groups = findDuplicates(listOf(hery, heryIntl, heryFr, soa, soaOther))
        assertEquals(1, groups.size)
        // hery, listed first, is the representative, and the Soa pair forms no group at the
        // default threshold.
        assertEquals(hery, groups[0].representative)
        assertEquals(listOf(heryIntl to 100, heryFr to 90), groups[0].duplicates)

        // A threshold of 100 still admits a score of 100, so it is compared inclusively. 91 drops
        // the 90 and, with no duplicate left, the group itself.
        val strict = findDuplicates(listOf(hery, heryIntl, heryFr), similarityThreshold = 100)
        assertEquals(listOf(heryIntl to 100), strict.single().duplicates)
        assertTrue(findDuplicates(listOf(hery, heryFr), similarityThreshold = 91).isEmpty())
    }
}
