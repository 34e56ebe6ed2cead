/*
 * Private composable that places "Appliquer" before "Annuler" in a row with 8dp between them. Each
 * button only invokes its callback, so closing the dialog is left to the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
private fun SmsFilterDialogButtons(onConfirm: () -> Unit, onCancel: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onConfirm, content = { Text("Appliquer") })
        TextButton(onClick = onCancel, content = { Text("Annuler") })
    }
}
