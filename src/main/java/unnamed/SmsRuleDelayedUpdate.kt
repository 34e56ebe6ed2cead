/*
 * Waits three seconds, then atomically clears the view model's error message; cancellation during
 * the delay leaves the error shown.
 */
package unnamed

import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.flow.update

suspend fun SmsRuleDelayedUpdate(viewModel: SmsRuleViewModel) {
            // Auto-clear error after 3 seconds
            kotlinx.coroutines.delay(3000)
            viewModel.uiState.update { it.copy(errorMessage = null) }
}
