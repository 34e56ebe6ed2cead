/*
 * Drives the Plus tab through Robolectric on a 320 by 800 dp screen and checks three things:
 * navigation from each entry and back, the dark-mode switch, and help search. Each test starts a
 * fresh activity with TestApp.start and stores it in scenario. The After hook closes it, and
 * because scenario is lateinit, every test must assign it before anything else. The dark-mode test
 * reads the settings DataStore and the activity window directly, so it checks what is stored as
 * well as what is shown.
 */
package com.elrolio.manager.jobs

import android.app.Activity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.elrolio.manager.TestApp
import com.elrolio.manager.openTab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.DARK_MODE_KEY
import unnamed.settingsDataStore

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
class PlusJobsTest {
    /**
     * Empty compose rule: it owns no activity and only queries whatever TestApp.start launched.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<Activity>
    @After fun close() = scenario.close()

    @Test fun eachPlusEntryOpensItsScreenAndBackReturnsToPlus() {
        scenario = TestApp.start()
        rule.openTab("Plus")
        // Each pair is a Plus entry and a text that only its opened screen shows. The settings
        // screen is recognised by its dark-mode row, because its own title matches the entry
        // label.
        val screens = listOf("Planifications" to "Planifications (0)", "Règles" to "Créer ma première règle", "USSD" to "Codes USSD",
            "Historique" to "Historique SMS", "Aide" to "Aide & Support", "Paramètres" to "Mode sombre")
        for ((entry, shown) in screens) {
            rule.onNodeWithText(entry).performClick()
            rule.onNodeWithText(shown).assertExists()
            // The back button may be labelled in French or English, so either description matches
            // and the first node found is clicked.
            rule.onAllNodes(hasContentDescription("Retour").or(hasContentDescription("Back")))[0].performClick()
            // "Paramètres" is itself a Plus entry, so seeing it again shows the Plus list is back.
            rule.onNodeWithText("Paramètres").assertExists()
            // The opened screen's own text must be gone too, so a screen drawn over the list would
            // fail here.
            rule.onNodeWithText(shown).assertDoesNotExist()
        }
    }

    @Test fun darkModeSwitchIsStoredAndChangesTheTheme() {
        scenario = TestApp.start()
        rule.openTab("Plus")
        rule.onNodeWithText("Paramètres").performClick()
        // Holds the status bar colour of the light theme, read before the switch is touched.
        var lightBar = 0
        scenario.onActivity { lightBar = it.window.statusBarColor }
        // The first toggleable node is taken as the dark-mode switch and must start off. This
        // depends on a fresh DataStore at app start.
        rule.onAllNodes(isToggleable())[0].assertIsOff().performClick()
        // waitUntil's condition is not suspending, so runBlocking reads the DataStore's first
        // emission and polls until the key holds true.
        rule.waitUntil(5_000) { runBlocking { TestApp.context.settingsDataStore.data.first()[DARK_MODE_KEY] } == true }
        // waitForIdle lets recomposition apply the theme before the colour is read. bar starts at
        // lightBar, so if onActivity did not run, the check counts as unchanged.
        rule.waitUntil(5_000) { rule.waitForIdle(); var bar = lightBar; scenario.onActivity { bar = it.window.statusBarColor }; bar != lightBar }
        rule.onAllNodes(isToggleable())[0].assertIsOn()
    }

    @Test fun helpSearchNarrowsTheSectionsAndNoMatchShowsTheEmptyMessage() {
        scenario = TestApp.start()
        rule.openTab("Plus")
        rule.onNodeWithText("Aide").performClick()
        rule.onNodeWithText("Démarrage Rapide").assertExists()
        // The help screen has a single text field, the search box. The lowercase query must still
        // match the capitalised section title.
        rule.onNode(hasSetTextAction()).performTextInput("groupe dynamique")
        rule.onNodeWithText("Groupes Dynamiques & Filtres").assertExists()
        rule.onNodeWithText("Démarrage Rapide").assertDoesNotExist()
        // Replacement clears the earlier query, so only "xyzzy" is searched and nothing matches.
        rule.onNode(hasSetTextAction()).performTextReplacement("xyzzy")
        rule.onNodeWithText("Aucun résultat trouvé").assertExists()
    }
}
