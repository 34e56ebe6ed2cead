/*
 * Supplies the exit transition for animated content: a 700 ms fade to fully transparent that
 * starts with no delay.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

class FadeOutTransition : (AnimatedContentTransitionScope<*>) -> ExitTransition {

    /**
     * The scope is not consulted, so every content change gets the same fade, whatever the initial
     * or target state.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return fadeOut(
            animationSpec = tween(
                durationMillis = 700,
                delayMillis = 0
            ),
            targetAlpha = 0f
        )
    }

    companion object {
        val instance = FadeOutTransition()
    }
}
