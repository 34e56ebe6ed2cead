package com.elrolio.manager

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric

/** Shared by the job tests: the app started from the manifest's launcher entry on an emptied database. */
object TestApp {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val db: ElroLioDatabase get() = ElroLioDatabase.getDatabase(context)

    fun <T> io(block: suspend ElroLioDatabase.() -> T): T = runBlocking(Dispatchers.IO) { db.block() }

    fun start(seed: suspend ElroLioDatabase.() -> Unit = {}): ActivityScenario<Activity> {
        io { clearAllTables(); seed() }
        // The phone installs the manifest's content providers as the app's process starts (WorkManager starts there)
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }
}

fun ComposeTestRule.openTab(label: String) = onNodeWithContentDescription(label, useUnmergedTree = true).performClick()

/** Waits up to 5 s for a condition that isn't on screen (a table, a view model's state): the view models go back to the main thread after their database calls, so it runs between the checks. */
fun ComposeTestRule.until(done: () -> Boolean) {
    for (i in 1..50) { waitForIdle(); if (done()) return; Thread.sleep(100) }
    fail("still not done after 5 s")
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(5_000) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
