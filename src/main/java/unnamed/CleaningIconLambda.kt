/*
 * Keeps one shared composable lambda that draws the filled cleaning-services icon. Its description
 * is null, so the icon is treated as decorative for accessibility.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** `{ Icon(Icons.Default.CleaningServices, contentDescription = null) }`. */
object CleaningIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(Icons.Default.CleaningServices, contentDescription = null)
    }
}
