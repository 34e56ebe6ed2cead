/*
 * Shows the Material refresh icon at a fixed 16dp size, decorative only, in Icon's default content
 * color.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RefreshIcon() {
    Icon(
        Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
}
