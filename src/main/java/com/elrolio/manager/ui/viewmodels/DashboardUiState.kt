package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.SmsLog

/**
 * UI state for dashboard
 */
data class DashboardUiState(
    val isLoading: Boolean = false,
    val stats: DashboardStats = DashboardStats(),
    val recentLogs: List<SmsLog> = emptyList(),
    val errorMessage: String? = null
)
