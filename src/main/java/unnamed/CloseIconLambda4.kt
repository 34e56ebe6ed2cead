/*
 * Holds a composable that shows the close icon with "Fermer" as its accessibility description.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Composable lambda - Icône de fermeture
 */
object CloseIconLambda4 {
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Fermer"
        )
    }
}
