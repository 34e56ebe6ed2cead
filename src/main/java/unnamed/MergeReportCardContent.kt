/*
 * Draws the body of one merge report card. A header row shows a numbered badge and the primary
 * name at the start and a duplicate-count chip at the end. Below it, a line lists the added
 * fields, but only when there are any. The report and its position in the list come from the
 * constructor.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MergeReportCardContent(
    private val report: MergedContactInfo,
    private val index: Int
) {

    /**
     * The content goes into a new full-width Column padded 12 dp, with 4 dp between the header row
     * and the fields line.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val rowArrangement = Arrangement.SpaceBetween
        val columnArrangement = Arrangement.spacedBy(4.dp)
        val indexBadgeModifier = Modifier.size(24.dp)
        val indexBadgeShape = MaterialTheme.shapes.small
        val badgeColor = MaterialTheme.colorScheme.primaryContainer
        val primaryNameStyle = MaterialTheme.typography.titleSmall
        val supportingTextStyle = MaterialTheme.typography.bodySmall

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = columnArrangement
        ) {
            // SpaceBetween pushes the badge-and-name group to the start of the full-width row and
            // the chip to its end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = rowArrangement
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The 24 dp badge shows index plus one, so the entry at index 0 reads 1 and
                    // the one at index 4 reads 5.
                    Surface(
                        modifier = indexBadgeModifier,
                        shape = indexBadgeShape,
                        color = badgeColor,
                        content = { Box(contentAlignment = Alignment.Center) { Text("${index + 1}", style = MaterialTheme.typography.labelSmall) } }
                    )
                    Text(
                        text = report.primaryName,
                        style = primaryNameStyle
                    )
                }

                // The chip label shows the raw count, e.g. duplicatesCount 3 gives 3 doublon(s),
                // with the icon drawn by MergeIconComposable.
                AssistChip(
                    onClick = {},
                    label = { Text("${report.duplicatesCount} doublon(s)") },
                    leadingIcon = { MergeIconComposable() }
                )
            }

            // Fields are joined with a comma and a space, e.g. [email, phone] gives Champs ajoutés
            // : email, phone; an empty list leaves this line out.
            if (report.fieldsAdded.isNotEmpty()) {
                val fieldsText = "Champs ajoutés : ${report.fieldsAdded.joinToString(", ")}"
                val fieldsColor = MaterialTheme.colorScheme.onSurfaceVariant

                Text(
                    text = fieldsText,
                    style = supportingTextStyle,
                    color = fieldsColor
                )
            }
        }
    }
}
