/*
 * Shows the UI state's pending messages as snackbars, the success message first and then the
 * error, and clears them after each one is shown.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.elrolio.manager.ui.viewmodels.SmsUiState
import com.elrolio.manager.ui.viewmodels.SmsViewModel

suspend fun UiMessageEffect(
    uiState: State<SmsUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: SmsViewModel
) {
    val successMessage = uiState.value.successMessage
    if (successMessage != null) {
        snackbarHostState.showSnackbar(
            message = successMessage,
            duration = SnackbarDuration.Short
        )
        // showSnackbar suspends until the snackbar is dismissed, so the message is cleared only
        // after it has been seen.
        viewModel.clearMessage()
    }

    // The error is read again after clearMessage, so it is shown only if it is still set at that
    // point.
    val errorMessage = uiState.value.errorMessage
    if (errorMessage != null) {
        snackbarHostState.showSnackbar(
            message = "Erreur: $errorMessage",
            duration = SnackbarDuration.Long
        )
        viewModel.clearMessage()
    }
}
