/*
 * Draws a delete icon tinted with the theme's error color, with a French description so screen
 * readers can announce it as deleting the selection.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

class DeleteSelectionIcon {

    @Composable
    operator fun invoke() = Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Supprimer la sélection",
        tint = MaterialTheme.colorScheme.error
    )

    companion object {
        val instance = DeleteSelectionIcon()
    }
}
