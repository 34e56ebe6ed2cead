/*
 * Stores the arguments for one NavHostRenderer.NavHostContent call and replays them when invoked
 * inside a composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ContentLambda2(
    private val navigator: f80,
    private val state: c80,
    private val modifier: Modifier,
    private val alignment: Alignment,
    private val onFirst: (Any?) -> Unit,
    private val onSecond: (Any?) -> Unit,
    private val onThird: (Any?) -> Unit,
    private val onFourth: (Any?) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // The four callbacks are forwarded in the order they were given to the constructor.
        NavHostRenderer.NavHostContent(navigator, state, modifier, alignment, onFirst, onSecond, onThird, onFourth)
    }
}
