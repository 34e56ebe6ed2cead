package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

class GroupSelectionSurfaceLambda(
    private val groups: List<Any>,
    private val onDismiss: () -> Unit,
    private val onSelect: (Any?) -> Unit
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.7f),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface
        ) {
            // The inner selection content runs inside the surface with the composer that is
            // current at that point.
            GroupSelectionContentLambda(groups, onDismiss, onSelect).invoke(currentComposer, 0)
        }
    }

    // A composable lambda runs as a (Composer, Int) function, so the caller's composer is handed on.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
