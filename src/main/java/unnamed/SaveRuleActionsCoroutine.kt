/*
 * Loads a rule's actions from the repository, then opens the create dialog in edit mode by writing
 * the rule, its actions and showCreateDialog into uiState. If any exception occurs, a French error
 * message is written instead.
 */
package unnamed

import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.viewmodel.SmsRuleViewModel

class SaveRuleActionsCoroutine(private val viewModel: SmsRuleViewModel, private val rule: SmsRule) {
    suspend fun invokeSuspend() {
        try {
            val actions = viewModel.repository.getActionsForRule(rule.id)
            val state = viewModel.uiState
            var current = state.value
            // A compareAndSet retry loop: if another writer changed uiState between the read and
            // the write, reread and reapply so their fields are kept.
            while (!state.compareAndSet(current, current.copy(
                editingRule = rule,
                editingActions = actions,
                showCreateDialog = true
            ))) {
                current = state.value
            }
        } catch (e: Exception) {
            val state = viewModel.uiState
            var current = state.value
            while (!state.compareAndSet(current, current.copy(errorMessage = "Erreur: ${e.message}"))) {
                current = state.value
            }
        }
    }
}
