/*
 * Shows a small padded label naming a SIM slot, in the theme's labelSmall style and
 * onSecondaryContainer colour.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SimLabelContent(private val simIndex: Int) {
    @Composable
    fun Content() {
        // simIndex is zero-based: 0 shows "SIM 1" and 1 shows "SIM 2".
        Text(
            "SIM ${simIndex + 1}",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSecondaryContainer
        )
    }
}
