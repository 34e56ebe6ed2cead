package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.viewmodel.SmsRuleViewModel

/**
 * Item content for lazy lists: groups when kind is 0, SMS rules otherwise.
 */
class LazyItemsLambda3(
    private val kind: Int,
    private val state: Any?,
    private val model: Any?,
    private val items: List<Any?>,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // kind decides how state and model are cast. A kind that does not match what was passed
        // fails with ClassCastException, and i must be a valid index into items.
        when (kind) {
            0 -> {
                val group = items[i] as Group
                val onSelect = state as (Group) -> Unit
                val onDone = model as () -> Unit
                // Keyed on all three captured values, so the click handler keeps its identity
                // until one of them changes.
                val onClick: () -> Unit = remember(onSelect, group, onDone) {
                    CallbackLambda(onSelect, group, onDone, 7)
                }
                groupRow(
                    group = group,
                    onClick = onClick,
                )
            }
            else -> {
                val rule = items[i] as SmsRule
                val viewModel = model as SmsRuleViewModel
                // Unlike onDelete, these are created fresh on every composition.
                val onEdit = RuleActionLambda(viewModel, rule, 0)
                val onToggle = RuleActionLambda(viewModel, rule, 1)
                val ruleState = state as MutableState<*>
                // Rebuilt only when the state holder or the rule changes.
                val onDelete: () -> Unit = remember(ruleState, rule) {
                    StateActionLambda(12, rule, ruleState)
                }
                RuleCard(
                    rule = rule,
                    onEdit = onEdit,
                    onToggle = onToggle,
                    onDelete = onDelete,
                )
            }
        }
    }
}
