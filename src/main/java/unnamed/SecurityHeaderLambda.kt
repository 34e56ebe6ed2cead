/*
 * Holds the "Sécurité" section header for a lazy list, drawn in the titleMedium style with 8 dp of
 * vertical padding.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Composable lambda class Header "Sécurité"
object SecurityHeaderLambda {
    /**
     * The LazyItemScope receiver lets it be passed straight to a lazy list's item().
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Sécurité",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(vertical = 8.dp)
        )
    }
}
