/*
 * Holds the arguments of one StatCard call and emits that call when invoked. color arrives as a
 * Long and is reinterpreted through toULong as a packed Compose Color value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color

class VectorIconLambda(
    private val modifier: Modifier,
    private val vector: ImageVector,
    private val contentDescription: String,
    private val tint: String,
    private val color: Long,
    changedFlags: Int,
    extraFlags: Int
) {
    private val content: @Composable () -> Unit = {
        StatCard(modifier, vector, contentDescription, tint, Color(color.toULong()))
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        content()
    }
}
