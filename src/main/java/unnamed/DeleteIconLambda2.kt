/*
 * Draws the filled delete icon tinted with the theme's error colour and given a French
 * accessibility label; the companion holds one shared instance.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

class DeleteIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Default.Delete, contentDescription = "Supprimer", tint = MaterialTheme.colorScheme.error)
    }
    companion object {
        val instance = DeleteIconLambda2()
    }
}
