/*
 * Turns the UI state's message and then its error into snackbars, calling clearMessage on the view
 * model after each one is shown.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.elrolio.manager.ui.viewmodels.UssdUiState
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import kotlinx.coroutines.CoroutineScope
class UssdMessageEffect(
    private val uiState: State<UssdUiState>,
    private val snackbarHost: SnackbarHostState,
    private val viewModel: UssdViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val successMessage = uiState.value.message
        if (successMessage != null) {
            snackbarHost.showSnackbar(successMessage)
            viewModel.clearMessage()
        }
        // showSnackbar suspends until the snackbar is dismissed, so the error is read only after
        // that and after clearMessage has run.
        val errorMessage = uiState.value.error
        if (errorMessage != null) {
            snackbarHost.showSnackbar(errorMessage)
            viewModel.clearMessage()
        }
    }
}
