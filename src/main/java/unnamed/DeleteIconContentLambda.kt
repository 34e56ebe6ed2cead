/*
 * Draws the Material filled delete icon; the null content description leaves it unannounced by
 * accessibility services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object DeleteIconContentLambda {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null
        )
    }
}
