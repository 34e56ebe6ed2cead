/*
 * Renders the message editor card of an SMS screen: a header with a templates button and dropdown,
 * a multi-line text field, and a footer counting characters and SMS parts. The text comes from
 * messageState, and every edit goes to viewModel.setMessageText instead of being written locally.
 * The view model is therefore the only writer of the displayed text. The dropdown's open flag is
 * remembered in composition and shared by the button, the dismiss handler and
 * SmsMenuContentLambda. invoke wraps the content in the skip check and optional trace events.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.SmsViewModel

class SmsComposeCardContent(
    private val messageState: State<String>,
    private val viewModel: SmsViewModel
) {

    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Message",
                    style = MaterialTheme.typography.titleMedium
                )
                // Whether the dropdown menu is open
                val expanded = remember { mutableStateOf(false) }
                Box {
                    OutlinedButton(
                        onClick = { expanded.value = true },
                        modifier = Modifier.height(32.dp),
                        content = { Text("Modèles") }
                    )
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false }
                    ) {
                        // The menu body receives the same expanded state that the button sets and
                        // the dismiss handler clears, along with the view model and message state.
                        SmsMenuContentLambda(
                            this@SmsComposeCardContent.viewModel,
                            this@SmsComposeCardContent.messageState,
                            expanded,
                            4
                        ).invoke(this)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The field only shows what messageState holds, so typed text appears only once the
            // view model updates the source of that state. weight(1f) gives the field the column's
            // remaining height.
            OutlinedTextField(
                value = this@SmsComposeCardContent.messageState.value,
                onValueChange = { message ->
                    this@SmsComposeCardContent.viewModel.setMessageText(message)
                },
                modifier = Modifier.fillMaxWidth().weight(1.0f),
                placeholder = { Text("Votre message") },
                supportingText = {
                    Text("Variables : {prenom}, {nom}, {telephone}")
                },
                maxLines = 10
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // String length counts UTF-16 chars of the current message and is read again on
                // each recomposition.
                Text(
                    text = "${this@SmsComposeCardContent.messageState.value.length} caractères",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Worked example: 160 chars gives ceil(1.0) = 1 SMS, 161 gives ceil(1.00625) = 2,
                // and 320 gives 2.
                val messageLength = this@SmsComposeCardContent.messageState.value.length
                // One SMS per started block of 160 characters
                val calculatedSmsCount = Math.ceil(messageLength / 160.0).toInt()
                // An empty message shows "0 SMS" through its own branch.
                Text(
                    text = if (messageLength == 0) "0 SMS" else "$calculatedSmsCount SMS",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // currentComposer is the composer of the calling composition, so the content runs inside
        // the caller's groups.
        val composer = currentComposer
        // A source-form call passes no changed flags, so the skip test below never holds.
        val changed = 0
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -206011996,
                    changed,
                    -1,
                    "com.elrolio.manager.ui.screens.ComposeSmsScreenContent.<anonymous>.<anonymous>.<anonymous> (ComposeSmsScreen.kt:233)"
                )
            }
            // The content reads messageState.value, so any change to the message recomposes this
            // card and refreshes both counters.
            content()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
