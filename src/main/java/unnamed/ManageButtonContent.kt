/*
 * Fills a button row with a small add icon, a 4 dp gap and the label "Gérer".
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ManageButtonContent() {
    // The icon is fixed at 16 dp, so it stays small beside the text regardless of the default icon
    // size.
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Gérer",
        modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Gérer")
}
