package unnamed

import androidx.compose.runtime.MutableState

/**
 * Click handler remembered by GeneralUtils.rememberStateHolder: kind 23 clears a text field (""),
 * the other kinds close what the state shows (false), e.g. kind 4 a dropdown menu.
 */
class StateSetterLambda2(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (kind) {
            23 -> target.value = ""
            else -> target.value = false
        }
    }
}
