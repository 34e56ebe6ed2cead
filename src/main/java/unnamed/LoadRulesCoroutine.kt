/*
 * Marks the view model's UI state as loading, then collects all rules from the repository into
 * RulesCollector until the flow ends. Any failure other than cancellation clears the loading flag
 * and stores an error message. Each state change reads the current value and retries compareAndSet
 * until no other writer has got in between.
 */
package unnamed

import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class LoadRulesCoroutine(private val viewModel: SmsRuleViewModel) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val stateFlow = viewModel._uiState
        try {
            // Retry until the state update is applied atomically
            var current: SmsRuleUiState
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(
                    current,
                    current.copy(isLoading = true)
                )
            )

            val flow = viewModel.repository.getAllRules()
            flow.collect(RulesCollector(viewModel, 1))
        } catch (exception: CancellationException) {
            // Rethrown so that cancellation still stops the coroutine instead of being shown as an
            // error.
            throw exception
        } catch (exception: Exception) {
            var current: SmsRuleUiState
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(
                    current,
                    current.copy(
                        isLoading = false,
                        errorMessage = "Erreur: ${exception.message}"
                    )
                )
            )
        }
    }
}
