/*
 * Draws the Material add icon in the surrounding content colour, with a French accessibility label
 * for creating a new schedule.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable

@Composable
fun AddIconComposable() {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Nouvelle planification",
        tint = LocalContentColor.current
    )
}
