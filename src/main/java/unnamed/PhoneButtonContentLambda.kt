/*
 * Lays out the content of a call button inside a row: an 18 dp phone icon without content
 * description, an 8 dp gap, and a French label offering to call the number shown. The RowScope
 * receiver means it can only be called from within a row's content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PhoneButtonContentLambda {
    @Composable
    fun RowScope.Content() {
        Icon(
            imageVector = Icons.Default.Phone,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text("Appeler le 000 00 000 00")
    }
}
