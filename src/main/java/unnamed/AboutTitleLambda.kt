/*
 * Holds one shared composable that draws the "À propos" heading as a medium title with 8 dp of
 * vertical padding, run as an item inside a lazy list.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Title item of the "about" section in the settings list.
object AboutTitleLambda {
    @JvmField
    val instance: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "À propos",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
        )
    }
}
