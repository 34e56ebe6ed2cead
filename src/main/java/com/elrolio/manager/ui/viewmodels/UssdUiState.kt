/*
 * Immutable USSD screen state; its defaults mean idle, with no result, message or error.
 */
package com.elrolio.manager.ui.viewmodels

data class UssdUiState(
    val isLoading: Boolean = false,
    val result: String? = null,
    val message: String? = null,
    val error: String? = null
)
