/*
 * Composable that draws the filled Close icon, labelled "Fermer" for accessibility services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Fermer")
    }
}
