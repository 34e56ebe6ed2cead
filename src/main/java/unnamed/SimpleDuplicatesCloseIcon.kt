/*
 * Draws the filled close icon labelled "Fermer", the same icon and description as the group
 * details close icon.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun SimpleDuplicatesCloseIcon() {
            Icon(Icons.Default.Close, contentDescription = "Fermer")
}
