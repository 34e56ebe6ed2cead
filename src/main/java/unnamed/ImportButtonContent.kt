/*
 * Fills a button row with a decorative download icon, an 8 dp gap and a label counting the
 * selected contacts. For example, a three-element set shows "Importer (3)". Reading
 * selectedContacts.value in the label makes it recompose when the set changes.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ImportButtonContent(selectedContacts: MutableState<Set<*>>) {
    Icon(
        imageVector = Icons.Default.CloudDownload,
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text("Importer (${selectedContacts.value.size})")
}
