/*
 * Draws the Material more-vertical icon, with "Options" as the description read by accessibility
 * services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ContactsOptionsIcon() {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "Options"
    )
}
