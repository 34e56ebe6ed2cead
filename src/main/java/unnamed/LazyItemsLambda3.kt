/*
 * Renders one row of a lazy list, and kind decides how the untyped state, model and items are
 * read. For kind 0, items are Groups, state is a selection callback and model is a completion
 * callback; a click on the row runs both in that order. For any other kind, items are SmsRules,
 * model is a SmsRuleViewModel and state is a MutableState, and the row becomes a rule card with
 * edit, toggle and delete actions. The constructor values must therefore match kind, or the casts
 * fail when the row renders or is clicked.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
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

    /**
     * This covers the function-type casts, whose type arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        when (kind) {
            0 -> {
                val group = items[i] as Group
                val onSelect = state as (Group) -> Unit
                val onDone = model as () -> Unit
                // The click lambda is kept across recompositions and rebuilt only when onSelect,
                // group or onDone changes.
                val onClick: () -> Unit = remember(onSelect, group, onDone) {
                    { onSelect(group); onDone() }
                }
                GroupRow(
                    group = group,
                    onClick = onClick,
                )
            }
            else -> {
                val rule = items[i] as SmsRule
                val viewModel = model as SmsRuleViewModel
                // The edit and toggle actions use the same class and differ only in the final
                // argument, 0 or 1.
                val onEdit = SmsRuleActionLambda(viewModel, rule, 0)
                val onToggle = SmsRuleActionLambda(viewModel, rule, 1)
                val ruleState = state as MutableState<*>
                // The lambda is remembered per ruleState and rule, and each click builds and runs
                // a new DeferredAction.
                val onDelete: () -> Unit = remember(ruleState, rule) {
                    { DeferredAction(12, rule, ruleState)() }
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

/** A group in a group choice list; a click picks it. */
@Composable
fun GroupRow(group: Group, onClick: () -> Unit) {
    // The supporting line appears only when the description is non-null and not blank, and a null
    // slot leaves it out. The icon has no content description.
    ListItem(
        headlineContent = { Text(group.name) },
        supportingContent = group.description?.takeIf { it.isNotBlank() }?.let { { Text(it) } },
        leadingContent = { Icon(Icons.Default.Group, contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
