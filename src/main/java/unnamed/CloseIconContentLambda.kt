/*
 * Draws the Material filled close icon, with a French content description for screen readers
 * meaning cancel selection.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CloseIconContentLambda {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Annuler sélection"
        )
    }
}
