/*
 * Draws the person-remove icon tinted with the theme's error color; the null description marks it
 * as decorative for accessibility services.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
public fun PersonRemoveIconContent() {
    Icon(
        imageVector = Icons.Default.PersonRemove,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error
    )
}
