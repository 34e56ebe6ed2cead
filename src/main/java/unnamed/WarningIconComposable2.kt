/*
 * Shows an error-tinted warning icon at the default size, with no content description.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
private fun WarningIconComposable2() {
    Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.error)
}
