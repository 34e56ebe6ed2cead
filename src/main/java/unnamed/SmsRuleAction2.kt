/*
 * Packs a ViewModel action into a no-argument callback chosen by kind: kinds 0 and 1 refresh the
 * SmsRuleViewModel, and any other kind closes the rule editor.
 */
package unnamed

import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlinx.coroutines.flow.update
import kotlin.collections.emptyList

class SmsRuleAction2 : Function0<Unit> {

    val kind: Int
    val viewModel: SmsRuleViewModel

    override fun invoke() {
        when(kind) {
            0 -> { viewModel.refresh()
            }
            1 -> { viewModel.refresh()
            }
            else -> {
                // update applies the copy atomically on the MutableStateFlow, retrying if another
                // writer changed the value meanwhile, and clears the edited rule and its actions
                // along with the dialog flag.
                viewModel.uiState.update(object : Function1<SmsRuleUiState, SmsRuleUiState> {
                    override fun invoke(currentState: SmsRuleUiState): SmsRuleUiState {
                        return currentState.copy(showCreateDialog = false, editingRule = null, editingActions = emptyList())
                    }
                })
            }
        }
    }

    constructor(viewModel: SmsRuleViewModel, kind: Int) {
        this.kind = kind
        this.viewModel = viewModel
    }
}
