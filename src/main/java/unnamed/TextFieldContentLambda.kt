/*
 * Stores every argument of one NavigationHost call and repeats that call when given a Composer.
 * The route, modifier, alignment, four transition functions and graph builder are passed through
 * as captured. The suppressions allow use of updateChangedFlags, which is not public API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Re-invokes [NavigationHost] with the captured arguments when its scope recomposes. */
class TextFieldContentLambda(
    val navController: HostNavigationController?,
    val startRoute: String?,
    val modifier: Modifier?,
    val alignment: Alignment?,
    val route: String?,
    val enterTransition: Function1<*, *>?,
    val exitTransition: Function1<*, *>?,
    val popEnterTransition: Function1<*, *>?,
    val popExitTransition: Function1<*, *>?,
    val graphBuilder: Function1<*, *>?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The flags passed on come from changedFlags captured at construction, with the lowest bit
     * set, not from the changed argument; defaultFlags is forwarded as it is.
     */
    override fun invoke(composer: Composer, changed: Int) {
        NavigationHost(
            navController,
            startRoute,
            modifier,
            alignment,
            route,
            enterTransition,
            exitTransition,
            popEnterTransition,
            popExitTransition,
            graphBuilder,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
