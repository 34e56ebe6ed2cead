/*
 * Acts as a selection callback: invoking it passes onSelect a copy of the rule with value "true"
 * or "false", then sets expanded false.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ChoiceSelectAction(
    val onSelect: (FilterRule) -> Unit,
    val model: FilterRule,
    val expanded: MutableState<Boolean>,
    val option: Int
) : () -> Unit {
    override fun invoke() = select()

    // Option 0 picks "true"; any other option picks "false".
    fun select(): Unit = run {
        onSelect(model.copy(value = if (option == 0) "true" else "false"))
        // Cleared only after onSelect has received the new rule.
        expanded.value = false
    }
}
