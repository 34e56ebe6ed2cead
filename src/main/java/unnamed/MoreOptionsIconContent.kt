/*
 * Draws the filled vertical three-dot icon with "Options" as the description that screen readers
 * announce.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
public fun MoreOptionsIconContent() {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = "Options")
}
