package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrolio.manager.ui.viewmodels.SmsUiState

/**
 * Composable content lambda for the send SMS Button rows including the icons, for use in RowScope lambdas.
 * param [sendingState] holds the UI state whose sending flag switches between the progress indicator and the send icon.
 * param [contactsState] holds the contacts the SMS is sent to; their count is shown in the button label
 */
@Composable
fun RowScope.SendButtonContent(
    sendingState: State<SmsUiState>,
    contactsState: State<List<*>>
) {
    // Update button according to sending state
    if (sendingState.value.isSending) {
        // While sending, this 20.dp indicator drawn in onPrimary replaces the send icon, so the
        // icon slot is taken by only one of them.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    } else {
        Icon(
            imageVector = Icons.Default.Send,
            contentDescription = "Envoyer"
        )
    }

    // A fixed 8.dp gap between the icon or indicator and the label.
    Spacer(modifier = Modifier.width(8.dp))
    // The label reads the same isSending flag as the icon so both switch together; the count is
    // the list size, e.g. three contacts give "Envoyer à 3 contact(s)".
    Text(
        text = if (sendingState.value.isSending) {
            "Envoi en cours..."
        } else {
            "Envoyer à ${contactsState.value.size} contact(s)"
        }
    )
}
