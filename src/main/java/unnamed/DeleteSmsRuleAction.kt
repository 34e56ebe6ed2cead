/*
 * Deletes one SMS rule through the view model's repository, with isLoading set before the call and
 * cleared after it. On success errorMessage is cleared; on failure it is set from the exception
 * message.
 */
package unnamed

import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.flow.update

class DeleteSmsRuleAction(private val viewModel: SmsRuleViewModel, private val rule: SmsRule) {
    suspend operator fun invoke() {
        try {
            viewModel.mutableUiState.update { it.copy(isLoading = true) }
            viewModel.repository.deleteRule(rule)
            viewModel.mutableUiState.update { it.copy(isLoading = false, errorMessage = null) }
        } catch (e: Exception) {
            // Any Exception from the delete lands here, and isLoading is still reset to false.
            viewModel.mutableUiState.update {
                it.copy(isLoading = false, errorMessage = "Erreur lors de la suppression: ${e.message}")
            }
        }
    }
}
