/*
 * Shows the Material delete icon in the theme's error color, with no content description, so it is
 * decorative.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun DeleteIcon() {
    Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
}
