/*
 * Composable that draws the filled close icon, labelled "Fermer" for accessibility services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CloseIconContent {
    @Composable operator fun invoke() = Icon(Icons.Default.Close, "Fermer")
}
