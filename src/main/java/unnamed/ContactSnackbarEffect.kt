/*
 * Shows the UI state's message as a short snackbar, then its error as a long one prefixed with
 * "Erreur: ", calling the view model's clearMessage after each.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.elrolio.manager.ui.viewmodels.ContactUiState
import com.elrolio.manager.ui.viewmodels.ContactViewModel

suspend fun ContactSnackbarEffect(
    uiState: State<ContactUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: ContactViewModel
) {
    uiState.value.message?.let { msg ->
        snackbarHostState.showSnackbar(msg, duration = SnackbarDuration.Short)
        viewModel.clearMessage()
    }
    // The state is read again here, after the first snackbar has been dismissed.
    uiState.value.error?.let { msg ->
        snackbarHostState.showSnackbar("Erreur: $msg", duration = SnackbarDuration.Long)
        viewModel.clearMessage()
    }
}
