/*
 * Draws the filled Material Edit icon, described in French as "Modifier la sélection".
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object EditIconLambda3 {
    @Composable
    operator fun invoke() {
            Icon(Icons.Default.Edit, "Modifier la s\u00e9lection")
    }
}
