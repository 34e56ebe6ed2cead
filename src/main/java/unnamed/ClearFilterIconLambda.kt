/*
 * Holds one shared composable lambda that draws the Material Close icon at a fixed 16dp with a
 * French accessibility description.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ClearFilterIconLambda {
    val instance: @Composable (() -> Unit) = {
        Icon(Icons.Default.Close, contentDescription = "Supprimer filtre", modifier = Modifier.size(16.dp))
    }
}
