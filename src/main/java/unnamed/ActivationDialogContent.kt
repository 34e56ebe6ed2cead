/*
 * Renders the fixed text of an activation help dialog: a bold title, then three step rows that
 * each pair a small tinted badge with instructions. The composable lambda has a ColumnScope
 * receiver, so it can only be invoked inside a column-scoped slot, where it lays out its own
 * padded Column. Badge contents come from ActionButtonContents in first, second, third order.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ActivationDialogContent {
    /**
     * Built once with the object and shared by every caller; the inner Column adds 16dp padding
     * and a 12dp gap between the title and each step row.
     */
    val instance: @Composable (ColumnScope.() -> Unit) = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                "Comment activer ?",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )

            // Top alignment keeps the 24dp badge level with the first line of text when the
            // instruction wraps onto several lines.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A fixed 24dp square with small shape and primaryContainer fill; all three steps
                // repeat this badge styling.
                Surface(
                    modifier = Modifier.size(24.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    ActionButtonContents.first()
                }
                // weight(1f) gives the text whatever width remains after the badge and the 8dp
                // gap, so long text wraps instead of running past the row.
                Text(
                    "Copiez votre code d'activation ci-dessous",
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.weight(1f)
                )
            }

            // Unlike the other steps, this one's text side is a heading plus three bullet lines.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Surface(
                    modifier = Modifier.size(24.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    ActionButtonContents.second()
                }
                // Weighted like the single texts, so the whole stack wraps beside the badge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        "Obtenez votre code d'enregistrement :",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium
                    )
                    // This is the only gap in the stack, since Arrangement.Top adds no spacing
                    // between the texts.
                    Spacer(modifier = Modifier.height(4.dp))
                    // The bullets use onSurfaceVariant to set them apart from the medium-weight
                    // heading.
                    Text(
                        "• Visitez https://shop.example",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        "• Envoyez par SMS (Madagascar uniquement)",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        "• Appelez le 000 00 000 00",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // The third step uses the same badge and text layout as the first.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Surface(
                    modifier = Modifier.size(24.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    ActionButtonContents.third()
                }
                Text(
                    "Entrez le code d'enregistrement reçu",
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
