/*
 * Composable that draws the filled edit icon, announced as "Modifier" by accessibility services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object EditIconContent {
    @Composable operator fun invoke() = Icon(Icons.Default.Edit, "Modifier")
}
