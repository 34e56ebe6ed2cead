package com.elrolio.manager.ui.viewmodels

/**
 * All defaults give an idle state with no group and no messages.
 */
data class SmsUiState(
    val isSending: Boolean = false,
    val isLoading: Boolean = false,
    val showGroupSelection: Boolean = false,
    val selectedGroupId: Long? = null,
    val successMessage: String? = null,
    val errorMessage: String? = null
)
