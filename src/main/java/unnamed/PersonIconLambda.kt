/*
 * Shares one composable lambda that draws the filled person icon as decoration, with no
 * accessibility description.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** `{ Icon(Icons.Default.Person, contentDescription = null) }`. */
object PersonIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(Icons.Default.Person, contentDescription = null)
    }
}
