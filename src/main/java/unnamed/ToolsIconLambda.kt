/*
 * Holds a reusable composable lambda that draws the filled Build icon, with a French content
 * description for screen readers.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val ToolsIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Build, contentDescription = ("Outils"))
}
