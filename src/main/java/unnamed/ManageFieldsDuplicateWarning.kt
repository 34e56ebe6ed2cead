/*
 * Shows a warning row for duplicate field names: an error-tinted icon beside a title and a line
 * with the count and the names joined by commas.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Warning content for duplicate field names detected
 */
@Composable
fun ManageFieldsDuplicateWarning(duplicates: Set<String>) {
    // CenterVertically keeps the icon level with the middle of the two-line text column.
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = "⚠️ Doublons détectés",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onErrorContainer
            )
            // A Set holds each name once, so each duplicate is listed once; for a set of "nom"
            // then "tel" this reads "2 champ(s) en double : nom, tel". An empty set gives a count
            // of 0 and nothing after the colon.
            Text(
                text = "${duplicates.size} champ(s) en double : ${duplicates.joinToString(", ")}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onErrorContainer
            )
        }
    }
}
