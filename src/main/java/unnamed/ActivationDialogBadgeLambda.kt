/*
 * Holds one shared composable that draws a bold "3" centred in a box. The public object reads the
 * internal holder's field, so every caller gets the same lambda instance.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

object ActivationDialogBadgeLambda {
    /**
     * Set once when this object initializes, from the holder's already-built lambda.
     */
    val INSTANCE: @Composable (() -> Unit) = `ComposableSingletons$ActivationDialogBadgeLambda`.INSTANCE
}

internal object `ComposableSingletons$ActivationDialogBadgeLambda` {
    val INSTANCE: @Composable (() -> Unit) = @Composable {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // Colour and text style come from the surrounding MaterialTheme, so the label follows
            // the caller's theme.
            Text(
                text = "3",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
