/*
 * Shows the "more vertical" icon, labelled "Options" for accessibility services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun OptionsIconComposable() {
    Icon(Icons.Default.MoreVert, contentDescription = "Options")
}
