/*
 * Holds immutable quota screen state. Every field has a default, so QuotaUiState() starts idle
 * with no data or messages, and changes are made through copy().
 */
package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.QuotaUsage
import com.elrolio.manager.data.entity.UssdScheduleExecution
import unnamed.QuotaSummary

data class QuotaUiState(
    val isExecuting: Boolean = false,
    val quotaSummary: QuotaSummary? = null,
    val quotaPrediction: String? = null,
    val currentUsageHistory: List<QuotaUsage> = emptyList(),
    val currentExecutions: List<UssdScheduleExecution> = emptyList(),
    val successMessage: String? = null,
    val errorMessage: String? = null
)
