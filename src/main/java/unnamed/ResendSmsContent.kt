/*
 * Shows an editable resend form for a logged SMS: the recipient number, a message box bound to
 * editedMessage, and an error card when the log recorded a failure. The caller supplies and keeps
 * editedMessage, so the edited text lasts only as long as that state does.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsLog

@Composable
private fun ResendSmsContent(
    smsLog: SmsLog,
    editedMessage: MutableState<String>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "À: ${smsLog.phoneNumber}",
            style = MaterialTheme.typography.bodyMedium
        )
        
        // Each keystroke writes straight into editedMessage. The box stays 120dp tall and shows up
        // to five lines, scrolling past that.
        OutlinedTextField(
            value = editedMessage.value,
            onValueChange = { editedMessage.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            label = { Text("Message") },
            maxLines = 5
        )
        
        // Only a non-null errorMessage adds the card, so an empty string still shows it.
        if (smsLog.errorMessage != null) {
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer
                )
            ) {
                Text("Erreur: ${smsLog.errorMessage}", modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onErrorContainer)
            }
        }
    }
}
