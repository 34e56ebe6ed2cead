/*
 * Draws a dialog header row with the title at the left and a close button at the right; the title
 * marks a new contact when contact is null and an edit otherwise.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.Contact

// Dialog title pane
@Composable
fun ContactDialogTitle(contact: Contact?, onDismiss: () -> Unit) {
    // SpaceBetween pushes the two children to opposite ends of the full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Dialog title
        Text(
            text = if (contact == null) "Nouveau contact" else "Modifier contact"
        )
        // The dismiss button
        IconButton(onClick = onDismiss) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Fermer",
            )
        }
    }
}
