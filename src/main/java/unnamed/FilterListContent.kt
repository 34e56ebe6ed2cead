/*
 * Renders the filter section: a header with an add button, then one FilterRuleCard per rule in
 * itemsState, all editing that one shared list state. The add handler is cached in the composer
 * slot and rebuilt only when itemsState changes or nothing is stored yet. Each card gets an update
 * handler and, when more than one rule exists, a remove handler, both remembered per state and
 * index. RemoveFilterAt performs the removal through StateSetterLambda kind 1.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.CustomFieldDefinition
import unnamed.FilterRule
class FilterListContent(
    val actions: List<CustomFieldDefinition>,
    val itemsState: MutableState<List<FilterRule>>
) {

    // Filter section: a header row with an action button, then one card per filter
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Filtres (tous les filtres doivent correspondre)",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall
                )
                // The helper creates the click handler and stores it in the composer itself
                val composer = currentComposer
                // changed is true when itemsState is a different object than in the last
                // composition, and Composer.Empty means no handler has been stored yet, as on the
                // first composition.
                val invalid = composer.changed(itemsState)
                val remembered = composer.rememberedValue()
                val onClick = if (invalid || remembered === Composer.Empty) {
                    GeneralUtils.rememberCounterHolder(itemsState, 1, composer)
                } else {
                    remembered
                }
                IconButton(
                    onClick = onClick as () -> Unit,
                    content = { AddIconLambda.instance() }
                )
            }

            itemsState.value.forEachIndexed { index, item ->
                val onUpdate = remember(itemsState, index) {
                    RuleListUpdater(
                        itemsState, index
                    )
                }

                // The last remaining filter gets no remove button: with one rule onRemove is null,
                // and with two or more rules each card can remove itself.
                val onRemove = if (itemsState.value.size > 1) {
                    remember(itemsState, index) {
                        RemoveFilterAt(itemsState, index)
                    }
                } else {
                    null
                }

                FilterRuleCard(
                    rule = item,
                    customFields = actions,
                    onRuleChange = onUpdate,
                    onRemove = onRemove
                )
            }
        }
    }

}

/** Remove button of a filter card: drops the filter at [index] (StateSetterLambda kind 1). */
class RemoveFilterAt(
    private val rulesState: MutableState<List<FilterRule>>,
    private val index: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The cast matches StateSetterLambda's parameter type; a new setter is created on each
        // click and given the index.
        StateSetterLambda(rulesState as MutableState<Any?>, 1)(index)
    }
}
