/*
 * Shows one group of duplicate contacts inside a dialog. The outer class sizes a Surface and
 * builds the inner body on each composition. The body shows a header with the group's position,
 * the representative's card, a scrollable list of its duplicates and a row of actions. The caller
 * owns two shared states. selection holds the current group index as an Int, and expanded is set
 * to true by the merge-all button. Each list row gets the callbacks and selection so that it can
 * act on the group.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds the same six values as DuplicatesDialogContent and passes them on unchanged.
 */
class DuplicatesDialogContent2(

    private val duplicates: List<DuplicateGroup>,

    private val controller: DuplicateGroup,

    private val onDismiss: () -> Unit,

    private val selection: MutableState<Any?>,

    private val expanded: MutableState<Any?>,

    private val content: (Any?, Any?) -> Unit
) {

    // Composable body
    @Composable
    operator fun invoke() {
        // The Surface takes the full width but only 80% of the available height, so a long list
        // scrolls inside the dialog instead of filling the screen.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface
        ) {
            // A new DuplicatesDialogContent is built on each composition and invoked at once,
            // which draws the body inside the Surface's content slot.
            DuplicatesDialogContent(
                duplicates, controller, onDismiss, selection, expanded, content
            )()
        }
    }
}

/**
 * Body of the duplicates dialog for one group ([controller], at position [selection] among
 * [duplicates]): the representative, then each duplicate with its merge button ([content] merges
 * the representative with it and moves on). "Tout fusionner" sets [expanded] for the caller's
 * confirmation.
 */
class DuplicatesDialogContent(
    private val duplicates: List<DuplicateGroup>,
    private val controller: DuplicateGroup,
    private val onDismiss: () -> Unit,
    private val selection: MutableState<Any?>,
    private val expanded: MutableState<Any?>,
    private val content: (Any?, Any?) -> Unit
) {
    /**
     * Lays out the header, the representative, the list and the buttons top to bottom, with 12 dp
     * between them.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Contacts en double", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // selection holds a zero-based index, so index 0 out of 3 groups reads "1/3". A
                // value that is not an Int throws ClassCastException.
                Text("${(selection.value as Int) + 1}/${duplicates.size}")
            }
            ContactCard(controller.representative)
            // A weight with fill = false lets the list shrink to leave room below it, so the
            // button row stays on screen when the list is long.
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One lazy item is created per entry in controller.duplicates, and each receives
                // its index along with the full lists and callbacks.
                items(controller.duplicates.size) { index ->
                    ContactListItemsLambda(
                        controller.duplicates, content, controller, duplicates, onDismiss, selection
                    )(this, index)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text("Fermer") }
                // This button only sets expanded to true. It performs no merge itself, and nothing
                // in this class resets the flag.
                Button(onClick = { expanded.value = true }) { Text("Tout fusionner") }
            }
        }
    }
}
