/*
 * Turns calls from the quota screens into updates of one QuotaUiState flow. The summary,
 * prediction and manual-run calls each launch once in viewModelScope and copy their result into
 * the state. The usage-history and executions loads instead keep collecting a repository flow, and
 * each keeps its Job so that a new load cancels the previous collection before starting. All quota
 * and USSD work goes through one QuotaManager built from the context and both repositories.
 */
package com.elrolio.manager.ui.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.UssdRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.ExecuteScheduleCoroutine
import unnamed.QuotaManager
import unnamed.QuotaPredictionLambda
import unnamed.QuotaSummaryLoader

/**
 * SIM quotas and USSD schedules for the screens: summary and prediction per SIM, usage history,
 * executions, and running a schedule by hand.
 */
class QuotaViewModel(
    context: Context,
    private val quotaRepository: QuotaRepository,
    ussdRepository: UssdRepository
) : ViewModel() {

    private val quotaManager = QuotaManager(context, quotaRepository, ussdRepository)

    /**
     * At most one live collection of each kind: the matching load call cancels and replaces it,
     * otherwise it runs until viewModelScope ends.
     */
    private var usageHistoryJob: Job? = null
    private var executionsJob: Job? = null

    private val _uiState = MutableStateFlow(QuotaUiState())
    val uiState: StateFlow<QuotaUiState> = _uiState.asStateFlow()

    /**
     * Nothing is cancelled here, so each call starts its own load; two quick calls for different
     * slots may finish in either order, and the last one to finish sets quotaSummary.
     */
    fun loadQuotaSummary(simSlot: Int) {
        viewModelScope.launch {
            val summary = QuotaSummaryLoader(quotaManager, simSlot).load()
            _uiState.update { it.copy(quotaSummary = summary) }
        }
    }

    /** Sets quotaPrediction to the message telling whether smsCount SMS fit in the SIM's quota. */
    fun predictQuota(simSlot: Int, smsCount: Int) {
        viewModelScope.launch {
            // Only the prediction's message is kept in the state; the rest of the result is
            // dropped.
            val prediction = QuotaPredictionLambda(quotaManager, simSlot, smsCount).invoke(null)
            _uiState.update { it.copy(quotaPrediction = prediction.message) }
        }
    }

    fun loadUsageHistory(quotaId: Long) {
        // Cancelling first keeps the flow for the previous quotaId from overwriting
        // currentUsageHistory with another quota's rows.
        usageHistoryJob?.cancel()
        usageHistoryJob = viewModelScope.launch {
            quotaRepository.getUsageForQuota(quotaId).collect { usage ->
                _uiState.update { it.copy(currentUsageHistory = usage) }
            }
        }
    }

    fun loadExecutions(scheduleId: Long) {
        executionsJob?.cancel()
        executionsJob = viewModelScope.launch {
            quotaRepository.getExecutionsForSchedule(scheduleId).collect { executions ->
                _uiState.update { it.copy(currentExecutions = executions) }
            }
        }
    }

    fun executeScheduleNow(scheduleId: Long) {
        viewModelScope.launch {
            // isExecuting stays true until ExecuteScheduleCoroutine returns. Afterwards exactly
            // one message is set: successMessage when it returns true, errorMessage when it
            // returns false, and the other is cleared.
            _uiState.update { it.copy(isExecuting = true) }
            val done = ExecuteScheduleCoroutine(quotaManager, scheduleId).invoke(this)
            _uiState.update { it.copy(
                isExecuting = false,
                successMessage = if (done) "Programmation USSD exécutée" else null,
                errorMessage = if (done) null else "Échec de l'exécution de la programmation"
            )}
        }
    }

    /**
     * Clears both messages in one update; isExecuting and the loaded data are left as they are.
     */
    fun clearMessages() {
        _uiState.update { it.copy(successMessage = null, errorMessage = null) }
    }
}
