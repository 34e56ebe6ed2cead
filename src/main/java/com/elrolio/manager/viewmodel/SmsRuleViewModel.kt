package com.elrolio.manager.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.data.repository.SmsRuleRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.LoadRulesCoroutine
import unnamed.SaveRuleActionsCoroutine
import unnamed.SmsRuleUiState

/**
 * Holds the rules screen state. The bodies live in the pieces beside it (LoadRulesCoroutine,
 * saveRule, SaveRuleActionsCoroutine, DeleteSmsRuleAction, SmsRuleAction2), which write the state
 * directly; each failure ends up in uiState.errorMessage.
 */
class SmsRuleViewModel(
    val repository: SmsRuleRepository
) : ViewModel() {

    val _uiState = MutableStateFlow(SmsRuleUiState(emptyList(), false, null, false, null, emptyList()))

    // The pieces also reach the same state under these two names.
    val uiState: MutableStateFlow<SmsRuleUiState> get() = _uiState
    val mutableUiState: MutableStateFlow<SmsRuleUiState> get() = _uiState

    private var loadJob: Job? = null

    init {
        refresh()
    }

    /**
     * The rules query keeps emitting after each change to sms_rules; a refresh cancels the running
     * collection before starting a new one.
     */
    fun refresh() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { LoadRulesCoroutine(this@SmsRuleViewModel)(this) }
    }

    fun saveRule(rule: SmsRule, actions: List<SmsRuleAction>) {
        viewModelScope.launch { unnamed.saveRule(this@SmsRuleViewModel, rule, actions) }
    }

    /**
     * The rule card's first action: opens the rule in the dialog with its actions, in their saved
     * order.
     */
    suspend fun testRule(rule: SmsRule) {
        SaveRuleActionsCoroutine(this, rule).invokeSuspend()
    }

    suspend fun toggleRuleActive(rule: SmsRule) {
        try {
            repository.updateRule(rule.copy(isActive = !rule.isActive, updatedAt = System.currentTimeMillis()))
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = "Erreur: ${e.message}") }
        }
    }
}
