/*
 * Shows a 48 dp warning icon tinted with the theme's error color, with no content description, so
 * accessibility services skip it. It is private, so only code in this file can show it.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun DuplicatesWarningIconComposable() {
    Icon(
        Icons.Default.Warning,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = MaterialTheme.colorScheme.error
    )
}
