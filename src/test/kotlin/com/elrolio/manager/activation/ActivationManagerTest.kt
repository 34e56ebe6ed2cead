/*
 * Checks ActivationManager after resetActivation. An unactivated install may send two messages and
 * then refuses, with none remaining. Its activation code has the SA-xxxx-xxxx lowercase-hex form,
 * and two invented registration codes are rejected while isActivated stays false.
 */
package com.elrolio.manager.activation

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationManagerTest {

    private val manager = ActivationManager(ApplicationProvider.getApplicationContext())

    @Test
    fun unactivatedInstallSendsTwoMessagesThenIsRefused() = runBlocking {
        manager.resetActivation()
        // canSendMessage is checked before each count, so the third check is the first one
        // refused.
        repeat(2) {
            assertTrue(manager.canSendMessage())
            manager.incrementMessageCount()
        }
        assertFalse(manager.canSendMessage())
        assertEquals(0, manager.getRemainingMessages())
    }

    @Test
    fun madeUpRegistrationCodeIsRefused() = runBlocking {
        manager.resetActivation()
        assertTrue(manager.getActivationCode().matches(Regex("SA-[0-9a-f]{4}-[0-9a-f]{4}")))
        assertFalse(manager.verifyAndRegisterCode("SA12345678901234"))
        assertFalse(manager.verifyAndRegisterCode("XX-1234"))
        assertFalse(manager.isActivated.first())
    }
}
