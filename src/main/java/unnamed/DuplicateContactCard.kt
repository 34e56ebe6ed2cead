package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact

/**
 * Draws one contact as a possible duplicate: name and phones on the left, the score in a chip on
 * the right, and below them a full-width button in the error colour that runs onClick. The chip
 * colour rises with the score, so higher matches stand out. The ColumnScope receiver means it can
 * only be called inside a Column.
 */
@Composable
fun ColumnScope.DuplicateContactCard(
    onClick: () -> Unit,
    score: Int,
    contact: Contact,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this column the width left over after the chip, so a long name
            // cannot push the chip out of the row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                // trim drops the joining space when one name is empty, e.g. an empty first name
                // and "Dupont" give "Dupont".
                Text(text = "${contact.firstName} ${contact.lastName}".trim(), style = MaterialTheme.typography.titleMedium)
                Text(
                    text = contact.primaryPhone,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // A null value hides the line, but an empty string still shows "Autres: ".
                if (contact.secondaryPhones != null) {
                    Text(
                        text = "Autres: ${contact.secondaryPhones}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The chip's onClick is empty, so tapping the score does nothing.
            AssistChip(
                onClick = {},
                label = { Text(text = score.toString()) },
                colors =
                    AssistChipDefaults.assistChipColors(
                        containerColor =
                            when {
                                // Branches are tested top-down: a score of 95 gets error, 75 gets
                                // tertiary and 69 gets surfaceVariant.
                                score >= 90 -> MaterialTheme.colorScheme.error
                                score >= 70 -> MaterialTheme.colorScheme.tertiary
                                else -> MaterialTheme.colorScheme.surfaceVariant
                            },
                    ),
            )
        }
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
        ) {}
    }
}
