package com.elrolio.manager.ui.viewmodels

/**
 * All defaults give an idle state with no group and no messages.
 */
data class SmsUiState(
    val isBusy: Boolean = false,
    val isLoading: Boolean = false,
    val showGroupSelectionDialog: Boolean = false,
    val selectedGroupId: Long? = null,
    val successMessage: String? = null,
    val errorMessage: String? = null
) {
    // A send (or a resend) is under way: the view model marks it with isLoading
    val isSending: Boolean get() = isLoading
}
