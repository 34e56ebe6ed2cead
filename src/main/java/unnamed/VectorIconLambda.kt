package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Wraps a single statCard call as a composable. The captured modifier, vector, description, tint
 * string and colour are passed as given on every invocation.
 */
class VectorIconLambda(
    private val modifier: Modifier,
    private val vector: ImageVector,
    private val contentDescription: String,
    private val tint: String,
    private val color: Long,
    changedFlags: Int,
    extraFlags: Int
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        GroupEditorScreen.statCard(modifier, vector, contentDescription, tint, color)
    }

    // A composable lambda runs as a (Composer, Int) function, so the caller's composer is handed on.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
