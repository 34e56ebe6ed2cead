/*
 * Wraps a badge label as a composable that draws small medium-weight text, padded 8 dp sideways
 * and 4 dp vertically, in a packed colour value. The colour is kept as a raw ULong and only
 * becomes a Color when the content runs.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** `{ Text(text, Modifier.padding(8.dp, 4.dp), color = Color(color), MaterialTheme.typography.labelSmall, Medium) }`. */
class TriggerTypeBadgeLambda(val text: String, val color: ULong) {
    val content: @Composable () -> Unit = {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color(color),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Medium
        )
    }
}
