package com.elrolio.manager.ui.viewmodels

/**
 * Defaults give an idle state with no result and no pending message.
 */
data class UssdUiState(
    val isExecuting: Boolean = false,
    val result: String? = null,
    val successMessage: String? = null,
    val errorMessage: String? = null
)
