package unnamed

import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.flow.update

// Saves a rule with its actions, tracking loading and error state in the view model's UI state
internal suspend fun saveRule(viewModel: SmsRuleViewModel, rule: SmsRule, actions: List<SmsAction>) {
    try {
        // Loading is set before the repository call and cleared on both paths.
        viewModel._uiState.update { it.copy(isLoading = true) }
        viewModel.repository.saveRuleWithActions(rule, actions)
        viewModel._uiState.update {
            // Editing state is reset only after a successful save; on failure the form keeps its
            // contents.
            it.copy(isLoading = false, showCreateDialog = false, editingRule = null, editingActions = emptyList())
        }
    } catch (e: Exception) {
        viewModel._uiState.update {
            it.copy(isLoading = false, errorMessage = "Erreur lors de la sauvegarde: ${e.message}")
        }
    }
}
