/*
 * Acts as a (FilterRule) -> Unit callback that replaces the rule at one fixed index by writing a
 * fresh list copy into the state.
 */
package unnamed

import androidx.compose.runtime.MutableState

class RuleListUpdater(
    val rulesState: MutableState<List<FilterRule>>,
    val index: Int,
) : (FilterRule) -> Unit {

    override fun invoke(newRule: FilterRule) {
        val updatedList = rulesState.value.toMutableList()
        // An index outside the current list throws IndexOutOfBoundsException before the state is
        // written, so the state is left unchanged.
        updatedList[index] = newRule
        rulesState.value = updatedList
    }
}
