/*
 * Draws the filled phone icon at 16 dp, with a null content description so accessibility services
 * treat it as decorative.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PhoneIconContent {
    @Composable
    fun Content() {
        Icon(
            Icons.Default.Phone,
            null,
            modifier = Modifier.size(16.dp),
        )
    }
}
