/*
 * Lays out the contents of a send-by-SMS button: an 18 dp message icon, an 8 dp gap, then a column
 * with the label above a smaller, muted line showing a phone number.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Message
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.SendBySmsButtonContent() {
    // The icon is sized explicitly and has no content description, so the two texts alone describe
    // the button.
    Icon(Icons.Default.Message, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Envoyer par SMS")
        // labelSmall and onSurfaceVariant mark this line as secondary to the label above it.
        Text(
            "034 00 000 00 (Madagascar)",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
