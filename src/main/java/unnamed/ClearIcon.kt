/*
 * Shows the Material close icon, announced to accessibility services with a French label.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ClearIcon() {
    Icon(Icons.Default.Close, contentDescription = "Effacer")
}
