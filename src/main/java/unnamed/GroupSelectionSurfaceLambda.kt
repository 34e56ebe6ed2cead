/*
 * Builds the group-choice sheet. An outer object draws a surface that fills the full width and 70%
 * of the height. Inside it, a content object lays out a title, an optional empty notice, the
 * scrollable group list and a cancel button. Both objects share the same groups and callbacks,
 * which are passed down unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

class GroupSelectionSurfaceLambda(
    private val groups: List<Any>,
    private val onDismiss: () -> Unit,
    private val onSelect: (Any?) -> Unit
) {
    /**
     * fillMaxHeight(0.7f) takes 70% of the available height, so an 800 dp area gives a 560 dp
     * sheet.
     */
    private val content: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.7f),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface
        ) {
            // A new content object is built on each composition and called at once. It holds no
            // state of its own.
            GroupSelectionContentLambda(groups, onDismiss, onSelect)()
        }
    }

    @Composable
    operator fun invoke() {
        content()
    }
}

/**
 * The group choice: one row a group (CompositeActionLambda's kind 4); a click hands the group to
 * onSelect, then closes through onDismiss.
 */
class GroupSelectionContentLambda(
    private val groups: List<Any>,
    private val onDismiss: () -> Unit,
    private val onSelect: (Any?) -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Choisir un groupe", style = MaterialTheme.typography.titleLarge)
            // The notice is shown in addition to the list, which then simply has no rows.
            if (groups.isEmpty()) {
                Text("Aucun groupe", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // weight(1f) gives the list only the height left after the title and button. This
            // keeps the cancel button on screen however many groups there are.
            LazyColumn(modifier = Modifier.weight(1f)) {
                CompositeActionLambda(groups, onSelect, onDismiss, 4)(this)
            }
            // Cancel calls onDismiss alone and never reaches onSelect.
            TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text("Annuler") }
        }
    }
}
