/*
 * Supplies an enter transition for animated content that fades in over a 700 millisecond tween,
 * ignoring the scope it receives.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

object FadeInTransitionLambda : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>) = fadeIn(
        animationSpec = tween(700)
    )
}
