/*
 * Provides one shared ColumnScope composable that renders a padded two-line warning: a title and
 * an instruction to type SUPPRIMER TOUT exactly. The public object exposes the internal holder's
 * lambda, so every caller shares one instance.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ConfirmationCardLambda {
    val INSTANCE: @Composable (ColumnScope.() -> Unit) = `ComposableSingletons$ConfirmationCardLambda`.INSTANCE
}

internal object `ComposableSingletons$ConfirmationCardLambda` {
    val INSTANCE: @Composable (ColumnScope.() -> Unit) = @Composable {
        // The block has 16 dp of padding on every side, and its children are spaced 8 dp apart and
        // aligned to the start edge.
        Column(modifier = Modifier.padding(16.0.dp), verticalArrangement = Arrangement.spacedBy(8.0.dp), horizontalAlignment = Alignment.Start)
        {
            // Both texts use onErrorContainer, the colour meant to contrast with an
            // error-container surface.
            Text(
                text = "\u26a0\ufe0f Confirmation requise",
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.titleMedium
            )
            // This is display text only, and nothing here checks what the user types.
            Text(
                text = "Pour confirmer, tapez exactement: SUPPRIMER TOUT",
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
