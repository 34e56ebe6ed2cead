package unnamed

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Navigation option lambdas chosen by [kind]: 0 clears inclusive on a pop-up builder,
 * 1 configures a navigation to pop up to the "more" route, anything else sets saveState
 * on a pop-up builder.
 */
class NavigateOptionsBuilder(
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * p must be the builder type for the kind. Any other type throws ClassCastException.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                (p as PopUpToBuilder).inclusive = false
            }
            1 -> {
                val builder = p as NavOptionsBuilder
                val popUpToBuilder = POP_UP_TO_NOT_INCLUSIVE
                if ("more".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                // The kind 0 lambda fills the pop-up options: inclusive stays false.
                builder.popUpTo("more", popUpToBuilder)
                // Single top avoids stacking a second copy of a destination that is already on
                // top.
                builder.launchSingleTop = true
            }
            else -> {
                (p as PopUpToBuilder).saveState = true
            }
        }
    }

    companion object {
        @JvmField
        val POP_UP_TO_NOT_INCLUSIVE = NavigateOptionsBuilder(0)
        @JvmField
        val POP_UP_TO_INCLUSIVE = NavigateOptionsBuilder(1)
        @JvmField
        val POP_UP_TO_DEFAULT = NavigateOptionsBuilder(2)
    }
}
