/*
 * Draws the filled Material Close icon with the French content description "Fermer".
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CloseIconLambda6 {
    @Composable
    operator fun invoke() {
            Icon(Icons.Default.Close, "Fermer")
    }
}
