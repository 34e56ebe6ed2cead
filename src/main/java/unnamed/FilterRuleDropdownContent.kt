/*
 * Renders the entries of a filter rule dropdown from a key-to-label map and turns a click into an
 * updated rule. FilterRuleDropdownContent draws one DropdownMenuItem per map entry. Each click
 * handler is a FilterRuleSelectAction that copies the rule with the chosen key, passes the copy to
 * onSelect and closes the menu through the shared expandedState.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.FilterOperator

/**
 * Builds the dropdown items for a filter rule. Selector 0 lists String keys and any other value
 * lists FilterOperator keys. Clicking an item runs FilterRuleSelectAction with that item's key.
 */
class FilterRuleDropdownContent(
    val options: Map<*, *>,
    val onSelect: (Any) -> Unit,
    val rule: FilterRule,
    val expandedState: MutableState<Boolean>,
    val selector: Int
) {

    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = {
        when (selector) {
            0 -> {
                for ((key, displayName) in options as Map<String, String>) {
                    DropdownMenuItem(
                        text = { Text(displayName) },
                        onClick = remember(onSelect, rule, key, expandedState) {
                            // remember is keyed on all four inputs, so the action is rebuilt only
                            // when one of them changes; kind 1 makes it replace fieldName.
                            FilterRuleSelectAction(onSelect, rule, key, expandedState, 1)
                        }
                    )
                }
            }
            else -> {
                for ((operator, displayName) in options as Map<FilterOperator, String>) {
                    DropdownMenuItem(
                        text = { Text(displayName) },
                        onClick = remember(onSelect, rule, operator, expandedState) {
                            // Kind 2 falls into the non-1 branch of FilterRuleSelectAction, so
                            // this action replaces the operator.
                            FilterRuleSelectAction(onSelect, rule, operator, expandedState, 2)
                        }
                    )
                }
            }
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        content(scope)
    }
}

/** Menu item click of a filter card: kind 1 picks the field, any other kind the operator. */
class FilterRuleSelectAction(
    private val onSelect: (Any) -> Unit,
    private val rule: FilterRule,
    private val choice: Any,
    private val expanded: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The rule is copied rather than changed in place, so onSelect receives a new FilterRule
        // with one field replaced.
        onSelect(
            if (kind == 1) rule.copy(fieldName = choice as String)
            else rule.copy(operator = choice as FilterOperator)
        )
        // The menu closes only after onSelect returns, so it stays open if onSelect throws.
        expanded.value = false
    }
}
