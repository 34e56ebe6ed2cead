/*
 * Composable that draws the filled delete icon, tinted with the theme's error color and given no
 * accessibility description.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object SmsHistoryDeleteIconContent {
    @Composable operator fun invoke() {
        Icon(Icons.Default.Delete, null, tint = MaterialTheme.colorScheme.error)
    }
}
