/*
 * Draws the title row of a group dialog, with a label on the left and a close button on the right,
 * spread across the full width.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.Group

class GroupDialogHeader(
    private val group: Group?,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null group means creation ("Nouveau groupe"), and any non-null group means
            // editing.
            Text(
                text = if (group == null) "Nouveau groupe" else "Modifier groupe"
            )
            // Clicking only calls onDismiss, so closing the dialog is left to the caller.
            IconButton(
                onClick = onDismiss,
                content = { GroupDetailsCloseIcon() }
            )
        }
    }
}
