/*
 * Composable that draws the filled Edit icon with no content description, so accessibility
 * services treat it as decorative.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object EditIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
    }
}
