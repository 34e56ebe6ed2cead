/*
 * Draws the filled close icon with "Fermer" as the description that screen readers announce.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
public fun CloseIconContent() {
    Icon(imageVector = Icons.Default.Close, contentDescription = "Fermer")
}
