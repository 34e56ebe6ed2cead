/*
 * Holds a reusable composable lambda that draws the filled Close icon, with a French content
 * description for screen readers.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val CloseIconLambda7: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Close, contentDescription = ("Fermer"))
}
