package com.elrolio.manager.viewmodel

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.data.repository.SmsRuleRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsRuleViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private suspend fun waitUntil(condition: suspend () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun savedRuleKeepsItsActionsInOrderAndOpensForEditing() = runBlocking {
        val vm = SmsRuleViewModel(SmsRuleRepository(ElroLioDatabase.getDatabase(context).ussdDao))
        val name = "Relais ${System.nanoTime()}"
        val actions = listOf("c", "a", "b").map {
            SmsRuleAction(ruleId = 0, actionType = ActionType.SEND_CUSTOM, customMessage = it)
        }
        vm.saveRule(SmsRule(name = name, authorizedNumbers = "[\"0341111111\"]", triggerType = TriggerType.KEYWORD, triggerPattern = "STOP"), actions)
        waitUntil { vm.uiState.value.rules.any { it.name == name } }
        val rule = vm.uiState.value.rules.single { it.name == name }
        waitUntil { vm.repository.getActionsForRule(rule.id).size == 3 }

        vm.testRule(rule)
        val state = vm.uiState.value
        assertTrue(state.showCreateDialog)
        assertEquals(rule, state.editingRule)
        assertEquals(listOf("c" to 0, "a" to 1, "b" to 2),
            state.editingActions.map { (it as SmsRuleAction).let { a -> a.customMessage to a.order } })

        vm.toggleRuleActive(rule)
        waitUntil { !vm.uiState.value.rules.single { it.name == name }.isActive }
    }
}
