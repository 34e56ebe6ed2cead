/*
 * Fills a button row with a delete-forever icon, an 8 dp gap and the label; the icon has no
 * content description, so the text alone names the action.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.DeleteAllButtonContent() {
    Icon(Icons.Default.DeleteForever, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Tout supprimer")
}
