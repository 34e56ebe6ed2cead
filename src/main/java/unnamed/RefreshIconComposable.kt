/*
 * Draws the Material refresh icon in the surrounding content colour with no content description,
 * so screen readers treat it as decorative.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable

@Composable
fun RefreshIconComposable() {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        tint = LocalContentColor.current
    )
}
