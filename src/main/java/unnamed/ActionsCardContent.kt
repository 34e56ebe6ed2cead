/*
 * Renders a padded column with a heading and three full-width outlined buttons, each handing its
 * click to a separate handler object and taking its label from ActionButtonContents. The caller
 * owns the context, the clipboard manager and the three message states, and this code only passes
 * them on to the handlers.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content; the inner
 * Column then adds its own 16 dp padding and 8 dp spacing between children.
 */
@Composable
fun ColumnScope.ActionsCardContent(
    context: Context,
    clipboardManager: ClipboardManager,
    activationCode: MutableState<String?>,
    infoMessage: MutableState<String?>,
    errorMessage: MutableState<String?>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Actions Rapides",
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSecondaryContainer
        )

        OutlinedButton(
            onClick = { ContextActionLambda(context, 2)() },
            modifier = Modifier.fillMaxWidth(),
            content = ActionButtonContents.contextActionContent
        )

        // Here the handler object itself is the onClick, rebuilt on each recomposition because
        // nothing remembers it; the String? states are cast to MutableState<Any?> to match its
        // parameters.
        OutlinedButton(
            onClick = ActionHandler(
                clipboardManager,
                context,
                activationCode as MutableState<Any?>,
                infoMessage as MutableState<Any?>,
                errorMessage as MutableState<Any?>,
                0
            ),
            modifier = Modifier.fillMaxWidth(),
            content = ActionButtonContents.clipboardActionContent
        )

        // Of the three message states, only the error state reaches this handler.
        OutlinedButton(
            onClick = { DeferredAction(2, context, errorMessage)() },
            modifier = Modifier.fillMaxWidth(),
            content = ActionButtonContents.statusActionContent
        )
    }
}
