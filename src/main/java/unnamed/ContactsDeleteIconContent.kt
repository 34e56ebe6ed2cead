/*
 * Composable that draws the filled delete icon; with a null contentDescription, accessibility
 * services treat it as decorative.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ContactsDeleteIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Delete, contentDescription = null)
    }
}
