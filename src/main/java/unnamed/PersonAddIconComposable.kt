/*
 * Draws the filled person-add icon with a null content description, which marks it as decorative
 * for accessibility.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun PersonAddIconComposable() {
                                Icon(Icons.Default.PersonAdd, contentDescription = null)
}
