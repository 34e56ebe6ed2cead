/*
 * Shows four SMS counts from the stats map in one padded, full-width row with even spacing, each
 * with its label and colour. A key that is missing from the map shows as 0.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Summary card content of the SMS history screen.
class SmsHistorySummaryContent(
    private val stats: Map<String, Int>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Uses the theme's primary colour, while the other three counts use fixed ARGB
            // colours.
            StatItem("Total", stats["total"] ?: 0, MaterialTheme.colorScheme.primary)
            StatItem("Envoyés", stats["success"] ?: 0, Color(0xFF4CAF50))
            StatItem("En cours", stats["pending"] ?: 0, Color(0xFFFF9800))
            StatItem("Échecs", stats["failed"] ?: 0, Color(0xFFF44336))
        }
    }
}
