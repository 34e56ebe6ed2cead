/*
 * Builds a click handler for a rule. Action type 0 launches testRule in the view model's scope,
 * and any other value launches toggleRuleActive.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.launch

internal fun SmsRuleActionLambda(viewModel: SmsRuleViewModel, rule: SmsRule, actionType: Int): () -> Unit {
    return {
        when (actionType) {
            0 -> viewModel.viewModelScope.launch { viewModel.testRule(rule) }
            else -> viewModel.viewModelScope.launch { viewModel.toggleRuleActive(rule) }
        }
    }
}
