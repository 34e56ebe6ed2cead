/*
 * Shows the totals of a DuplicatesReport as three rows: groups processed, duplicates merged and
 * fields completed. The class is a composable lambda over ColumnScope, so a card can take it
 * directly as its content. Each count is shown through toString with no number formatting.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Card body of the merge report: a title, a divider and one labelled value per row.
class MergeReportCardContent2(private val summary: DuplicatesReport) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(columnScope: ColumnScope) {
    // The received columnScope is never used. This inner Column adds 16dp padding on all sides and
    // an 8dp gap between the title, the divider and each row.
    Column(
      modifier = Modifier.padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      Text("R\u00e9sum\u00e9", style = MaterialTheme.typography.titleMedium)
      Divider()
      // SpaceBetween across the full width puts the label at the left edge and the value at the
      // right. The three rows differ only in their label and the report field they read.
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
      ) {
        Text("Groupes trait\u00e9s :", style = MaterialTheme.typography.bodyMedium)
        // Values are drawn in the theme's primary color, while labels keep the default text color.
        Text(
          summary.totalGroupsMerged.toString(),
          color = MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.bodyMedium
        )
      }
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
      ) {
        Text("Doublons fusionn\u00e9s :", style = MaterialTheme.typography.bodyMedium)
        // This reads totalContactsMerged, the count of duplicate contacts folded in, which is
        // separate from the group count shown above.
        Text(
          summary.totalContactsMerged.toString(),
          color = MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.bodyMedium
        )
      }
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
      ) {
        Text("Champs compl\u00e9t\u00e9s :", style = MaterialTheme.typography.bodyMedium)
        Text(
          summary.totalFieldsMerged.toString(),
          color = MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.bodyMedium
        )
      }
    }
  }
}
