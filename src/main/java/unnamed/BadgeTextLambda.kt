/*
 * Draws a bold "1", centred in a box, in the small label style and the theme's onPrimaryContainer
 * colour; the companion holds one shared instance.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

class BadgeTextLambda {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) { Text(text = "1", color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall) }
    }
    companion object {
        val instance = BadgeTextLambda()
    }
}
