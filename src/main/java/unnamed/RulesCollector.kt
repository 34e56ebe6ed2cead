package unnamed

import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector of LoadRulesCoroutine: each emission of the rules query replaces the list and ends
 * loading. kind is the case number the minified build gave it; the rules list is its only case.
 */
class RulesCollector(private val viewModel: SmsRuleViewModel, private val kind: Int) : FlowCollector<List<SmsRule>> {
    override suspend fun emit(value: List<SmsRule>) {
        viewModel._uiState.update { it.copy(rules = value, isLoading = false) }
    }
}
