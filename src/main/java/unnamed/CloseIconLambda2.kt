/*
 * Draws the filled close icon with a French accessibility label; the companion holds one shared
 * instance for callers to pass.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class CloseIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Fermer")
    }
    companion object {
        val instance = CloseIconLambda2()
    }
}
