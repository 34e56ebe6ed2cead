/*
 * Shares one composable lambda that draws the Material Close icon at default size, with a French
 * content description.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object CloseIconLambda3 {
    val instance: @Composable (() -> Unit) = {
        Icon(Icons.Default.Close, contentDescription = "Fermer")
    }
}
