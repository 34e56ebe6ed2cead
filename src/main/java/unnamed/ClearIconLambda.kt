/*
 * Draws the Material Clear icon with the French content description "Effacer" for screen readers.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ClearIconLambda() {
    val description = "Effacer"
    Icon(Icons.Default.Clear, description)
}
