package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.FilterOperator

/**
 * Builds the dropdown items for a filter rule. Selector 0 lists String keys and any other value
 * lists FilterOperator keys. Clicking an item runs ImportAction with that item's key.
 */
class FilterRuleDropdownContent(
    val options: Map<*, *>,
    val onSelect: (Any) -> Unit,
    val rule: FilterRule,
    val expandedState: MutableState<Boolean>,
    val selector: Int
) : Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = {
        when (selector) {
            0 -> {
                // The cast is unchecked, so a map with other key types fails only when a key is
                // read.
                for ((key, displayName) in options as Map<String, String>) {
                    DropdownMenuItem(
                        text = { ErrorTextContent(displayName, 6).invoke(currentComposer, 0) },
                        onClick = remember(onSelect, rule, key, expandedState) {
                            ImportAction(onSelect, rule, key, expandedState, 1)
                        }
                    )
                }
            }
            else -> {
                for ((operator, displayName) in options as Map<FilterOperator, String>) {
                    DropdownMenuItem(
                        text = { ErrorTextContent(displayName, 7).invoke(currentComposer, 0) },
                        onClick = remember(onSelect, rule, operator, expandedState) {
                            ImportAction(onSelect, rule, operator, expandedState, 2)
                        }
                    )
                }
            }
        }
    }

    // A compiled composable lambda takes the composer and the change flags as extra arguments
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, i: Int) {
        (content as (ColumnScope, Composer, Int) -> Unit).invoke(scope, composer, i)
    }
}
