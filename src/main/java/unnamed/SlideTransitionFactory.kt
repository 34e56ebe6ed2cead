/*
 * Builds the content transform for animated changes between e70 states and tracks a z-index per j
 * key in offsetsByKey. When the outgoing state is still in visibleKeys, the incoming key's z-index
 * is derived from the outgoing one and stored, so successive changes build on each other.
 * Otherwise the change has no enter or exit animation.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.State

class SlideTransitionFactory(
    val offsetsByKey: MutableMap<String, Float>,
    val directionState: ni,
    val enterFactory: (AnimatedContentTransitionScope<e70>) -> EnterTransition,
    val exitFactory: (AnimatedContentTransitionScope<e70>) -> ExitTransition,
    val visibleKeys: State<List<e70>>
) : (AnimatedContentTransitionScope<e70>) -> ContentTransform {

    override fun invoke(scope: AnimatedContentTransitionScope<e70>): ContentTransform {
        return if (visibleKeys.value.contains(scope.initialState)) {
            val initialOffset = offsetsByKey.getOrPut(scope.initialState.j) { 0f }
            // The same key keeps its z-index. A different key goes one lower when directionState.c
            // is true and one higher otherwise: starting from 0, the result is -1 or 1.
            val targetOffset = if (scope.targetState.j == scope.initialState.j) {
                initialOffset
            } else {
                if (directionState.c.value) {
                    initialOffset - 1f
                } else {
                    initialOffset + 1f
                }
            }
            offsetsByKey[scope.targetState.j] = targetOffset
            ContentTransform(
                targetContentEnter = enterFactory(scope),
                initialContentExit = exitFactory(scope),
                targetContentZIndex = targetOffset
            )
        } else {
            EnterTransition.None togetherWith ExitTransition.None
        }
    }
}
