/*
 * Draws the filled search icon with no content description, so accessibility services treat it as
 * decorative.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
public fun SearchIconContent() {
    Icon(imageVector = Icons.Default.Search, contentDescription = null)
}
