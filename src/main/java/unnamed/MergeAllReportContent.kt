/*
 * Shows a merge report inside a large-shaped surface that fills the full width and part of the
 * height, delegating the content to MergeAllReportDialogContent and passing onClose through as its
 * dismiss action.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Report Views
 */

@Composable
private fun MergeAllReportContent(
    report: DuplicatesReport,
    onClose: () -> Unit
) {
    // fillMaxHeight(0.75f) sizes the surface to 75% of the maximum height the parent allows, for
    // example 600 dp out of 800 dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.75f),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        MergeAllReportDialogContent(
            mergeReport = report,
            onDismiss = onClose
        )
    }
}
