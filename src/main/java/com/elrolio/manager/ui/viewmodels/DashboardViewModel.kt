/*
 * Loads dashboard counts once, when the view model is created, and exposes them through a single
 * StateFlow. Contacts, schedules, groups and active rules are merged into one DashboardStats,
 * which is rebuilt whenever any of these sources emits. Recent logs load separately, only when
 * loadRecentLogs is called. An exception during stats loading is stored in errorMessage until
 * clearError resets it.
 */
package com.elrolio.manager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrolio.manager.data.repository.ContactRepository
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.SmsRuleRepository
import unnamed.ContactGroupRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val contactRepository: ContactRepository,
    private val smsRepository: SmsRepository,
    private val groupDao: ContactGroupRepository,
    private val smsRuleRepository: SmsRuleRepository
) : ViewModel() {
    
    /**
     * Every write goes through update, which copies the current state, so each change keeps the
     * fields it does not name.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()
    
    init {
        loadDashboardData()
    }
    
    private fun loadDashboardData() {
        // collect does not return while the source flows stay open, so this coroutine lives until
        // viewModelScope is cancelled. An exception ends stats updates for the rest of the view
        // model's life.
        viewModelScope.launch {
            try {
                _uiState.update { currentState ->
                    currentState.copy(isLoading = true)
                }
                
                // Combine all statistics
                val contactCount = contactRepository.getAllContacts()
                val scheduleCount = smsRepository.getAllSchedules()
                
                // combine emits only after every flow has produced a value, so isLoading stays
                // true until then. It then recomputes the stats on each later emission from any
                // flow. activeSchedules counts active schedules only.
                combine(
                    contactCount,
                    scheduleCount,
                    groupDao.observeGroups(),
                    smsRuleRepository.getActiveRules()
                ) { contacts, schedules, groups, rules ->
                    DashboardStats(
                        totalContacts = contacts.size,
                        totalGroups = groups.size,
                        activeSchedules = schedules.count { it.isActive },
                        activeRules = rules.size
                    )
                }.collect { stats ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            stats = stats
                        )
                    }
                }
            } catch (e: Exception) {
                // errorMessage stays null when the exception carries no message, so the UI gets no
                // error text in that case.
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }
    
    fun clearError() {
        _uiState.update { currentState ->
            currentState.copy(errorMessage = null)
        }
    }
    
    /**
     * Each call launches a new collector, so calling it twice leaves two collectors writing
     * recentLogs. Each emission also sets isLoading to false, whether or not the stats have
     * arrived.
     */
    fun loadRecentLogs() {
        viewModelScope.launch {
            smsRepository.getRecentLogs(10).collect { logs ->
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        recentLogs = logs
                    )
                }
            }
        }
    }
}
