package com.elrolio.manager.ui.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.UssdStatus
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.services.UssdAccessibilityService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UssdViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository = UssdRepository(ElroLioDatabase.getDatabase(app).smsLogDao)
    private val service = Robolectric.buildService(UssdAccessibilityService::class.java).create()

    @After
    fun stopService() {
        service.destroy()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun answerFromTheDialerDialogIsShownAndLoggedParsed() {
        val viewModel = UssdViewModel(app, repository)
        viewModel.executeUssd("*124", 1)

        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:*124%23", call.dataString)

        // The phone app's USSD dialog, as the accessibility framework reports it.
        val answer = "Solde principal: 1500 Ar. Valable jusqu'au 30/06"
        service.get().onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = "com.android.phone"
            className = "android.app.AlertDialog"
            text.add(answer)
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor { viewModel.uiState.value.result != null }

        assertEquals(answer, viewModel.uiState.value.result)
        assertEquals("USSD exécuté avec succès", viewModel.uiState.value.message)
        val log = runBlocking { repository.getRecentLogs(1).first() }.single()
        assertEquals(listOf("*124#", answer, UssdStatus.SUCCESS), listOf(log.ussdCode, log.response, log.status))
        assertEquals("{\"balance\":\"1500\",\"currency\":\"Ar\"}", log.parsedData)
    }

    @Test
    fun noAnswerWithinTenSecondsEndsInTheTimeoutMessage() {
        val viewModel = UssdViewModel(app, repository)
        viewModel.executeUssd("*111#")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitFor { viewModel.uiState.value.error != null }

        assertEquals("Timeout", viewModel.uiState.value.error)
        assertTrue(viewModel.uiState.value.result!!.startsWith("Timeout: Aucune réponse USSD reçue après 10 secondes."))
        assertEquals(UssdStatus.TIMEOUT, runBlocking { repository.getRecentLogs(1).first() }.single().status)
    }
}
