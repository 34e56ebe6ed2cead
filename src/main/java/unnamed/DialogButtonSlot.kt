/*
 * Supplies a button slot whose content comes from MenuCallbacks, in one of two forms set by kind.
 * Kind 0 shows a Button whose click action wraps a three-argument function. Any other kind shows a
 * TextButton whose click action wraps an SmsViewModel. Both build the action as a ResendSmsDialog
 * from the filter state and the two date states.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * Lambda de slot de bouton.
 * Sous-type 0 = bouton du SmsFilterDialog, autre = TextButton de SmsHistoryScreen.
 */
class DialogButtonSlot(
    val viewModelOrAction: Any?,
    val filterState: MutableState<Any?>,
    val startDateState: MutableState<Long?>,
    val endDateState: MutableState<Long?>,
    val kind: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val onApply = viewModelOrAction as Function3<*, *, *, *>
                // The kind-0 action is remembered, keyed on the function and the three states, so
                // recomposition reuses it until one of them changes.
                val onClick = remember(onApply, filterState, startDateState, endDateState) {
                    ResendSmsDialog(onApply, filterState, startDateState, endDateState, 6)
                }
                Button(
                    onClick = onClick,
                    content = MenuCallbacks.filterButtonContent
                )
            }
            else -> {
                val vm = viewModelOrAction as SmsViewModel
                // Unlike kind 0, this action is not remembered, so a new ResendSmsDialog is
                // created on every recomposition.
                TextButton(
                    onClick = ResendSmsDialog(vm, filterState, startDateState, endDateState, 8),
                    content = MenuCallbacks.historyButtonContent
                )
            }
        }
    }
}
