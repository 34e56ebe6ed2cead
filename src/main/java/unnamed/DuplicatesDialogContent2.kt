package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Puts the duplicates dialog content inside a large-shaped surface. All six arguments are passed
 * to it unchanged.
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
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface
        ) {
            DuplicatesDialogContent(
                duplicates, controller, onDismiss, selection, expanded, content
            )()
        }
    }
}
