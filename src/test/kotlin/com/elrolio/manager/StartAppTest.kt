/*
 * Seeds the emptied database with two contacts, three groups and two keyword rules, of which only
 * Solde is inactive. It then checks that the dashboard's counts come from the tables and follow a
 * change made behind the UI. texts() flattens the text and content descriptions of every semantics
 * node, root by root and level by level, into one string joined by " | ". That string serves both
 * as a wait condition and as the printed dump. The screen is captured with PixelCopy before the
 * Plus tab and the activation dialog are tried.
 */
package com.elrolio.manager

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.data.repository.SmsRuleRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as the launcher would (`mvn -B test -Dtest=StartAppTest`): the manifest's launcher
 * entry opens MainActivity, the first screen is saved to target/start-screen.png and its texts are
 * printed. Then a tab is tapped and the activation dialog refuses a made-up code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {
    /**
     * An empty rule, since ActivityScenario launches the activity from the launcher intent rather
     * than the rule doing so.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<Activity>
    /**
     * A getter, so each use builds a repository over the current TestApp.db.
     */
    private val rules get() = SmsRuleRepository(TestApp.db.ussdDao)

    @After fun close() = scenario.close()

    @Test
    fun startShowsDashboardTabsMoveAndActivationRefusesMadeUpCode() {
        // Seeding runs on IO before launch, so the rows exist before the activity starts.
        scenario = TestApp.start {
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341234567"))
            contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0329876543"))
            for (name in listOf("Amis", "Famille", "Travail")) groupDao.insertGroup(Group(name = name))
            rules.insertRule(SmsRule(name = "Alerte", authorizedNumbers = "0341234567", triggerType = TriggerType.KEYWORD, triggerPattern = "ALERTE"))
            rules.insertRule(SmsRule(name = "Solde", authorizedNumbers = "0341234567", triggerType = TriggerType.KEYWORD, triggerPattern = "SOLDE", isActive = false))
        }

        rule.onNodeWithText("ElroLio Manager").assertExists()
        for (tab in listOf("Accueil", "Contacts", "Groupes", "SMS", "Plus")) rule.onNodeWithContentDescription(tab, useUnmergedTree = true).assertExists()
        // Contacts count read from the database: 2
        rule.waitForText("2")
        rule.onNodeWithText("Statistiques").assertExists()
        // Groups and active rules are counted from their tables, and follow them
        rule.waitUntil(5_000) { "2 | Contacts | 3 | Groupes | 0 | Planifications | 1 | Règles actives" in texts() }
        // first() takes the flow's current list, and single fails unless exactly one rule is
        // inactive. Activating Solde should raise the active count to 2.
        TestApp.io { rules.updateRule(rules.getAllRules().first().single { !it.isActive }.copy(isActive = true)) }
        rule.waitUntil(5_000) { "0 | Planifications | 2 | Règles actives" in texts() }
        lateinit var window: android.view.Window
        // The window is read on the main thread through onActivity.
        scenario.onActivity { window = it.window }
        saveScreen(window, File("target/start-screen.png"))
        println("Texts on the first screen: " + texts())

        rule.openTab("Plus")
        rule.onNodeWithText("Planifications").assertExists()

        rule.onNodeWithContentDescription("Code d'activation").performClick()
        rule.onNode(hasText("Activation Requise")).assertExists()
        rule.onNode(hasText("Code d'Enregistrement")).assertExists()
        // The first node that accepts text input is taken as the code field.
        rule.onAllNodes(androidx.compose.ui.test.hasSetTextAction())[0].performTextInput("SA12-3456-7890-ABCD")
        rule.onNodeWithText("Activer").performClick()
        rule.waitForText("Code d'enregistrement invalide")
        // The refusal leaves the dialog open.
        rule.onNode(isDialog()).assertExists()
    }

    private fun texts() = rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { l -> l.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .flatMap { (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList()) +
                (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }
    }.joinToString(" | ")

    /**
     * waitForIdle lets Compose finish drawing. rc starts at -1 so the check fails if the copy
     * callback never ran, and idling the main looper delivers that callback, which is posted to
     * its handler.
     */
    private fun saveScreen(window: android.view.Window, file: File) {
        rule.waitForIdle()
        val v = window.decorView
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        var rc = -1
        PixelCopy.request(window, bmp, { rc = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(rc == PixelCopy.SUCCESS)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
