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
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<Activity>

    @After fun close() = scenario.close()

    @Test
    fun startShowsDashboardTabsMoveAndActivationRefusesMadeUpCode() {
        scenario = TestApp.start {
            contactDao.insert(Contact(firstName = "Hery", lastName = "Rakoto", primaryPhone = "0341234567"))
            contactDao.insert(Contact(firstName = "Soa", lastName = "Rabe", primaryPhone = "0329876543"))
        }

        rule.onNodeWithText("ElroLio Manager").assertExists()
        for (tab in listOf("Accueil", "Contacts", "Groupes", "SMS", "Plus")) rule.onNodeWithContentDescription(tab, useUnmergedTree = true).assertExists()
        // Contacts count read from the database: 2
        rule.waitForText("2")
        rule.onNodeWithText("Statistiques").assertExists()
        lateinit var window: android.view.Window
        scenario.onActivity { window = it.window }
        saveScreen(window, File("target/start-screen.png"))
        println(rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { l -> l.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
                .flatMap { (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList()) +
                    (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }
        }.joinToString(" | ", "Texts on the first screen: "))

        rule.openTab("Plus")
        rule.onNodeWithText("Planifications").assertExists()

        rule.onNodeWithContentDescription("Code d'activation").performClick()
        rule.onNode(hasText("Activation Requise")).assertExists()
        rule.onNode(hasText("Code d'Enregistrement")).assertExists()
        rule.onAllNodes(androidx.compose.ui.test.hasSetTextAction())[0].performTextInput("SA12-3456-7890-ABCD")
        rule.onNodeWithText("Activer").performClick()
        rule.waitForText("Code d'enregistrement invalide")
        rule.onNode(isDialog()).assertExists()
    }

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
