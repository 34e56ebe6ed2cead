/*
 * Draws the default edit icon with no content description, leaving any label to the caller.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun EditIconContent2() {
    Icon(Icons.Default.Edit, contentDescription = null)
}
