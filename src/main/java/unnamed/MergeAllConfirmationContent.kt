/*
 * Builds the body of the confirmation for merging all duplicate contacts. It shows an intro line,
 * then a summary card in the error container colour. It then states the rule that missing fields
 * of the main contact are filled from its duplicates, and ends with an irreversibility warning in
 * the error colour. The two counts pass straight through to DuplicateSummaryContent, which shows
 * them as bullet lines.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding

@Composable
internal fun MergeAllConfirmationContent(contact_index: Int, contact_count: Int) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Cette action va fusionner automatiquement :",
                    style = MaterialTheme.typography.bodyLarge
                )
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    // The arguments map by position: contact_index becomes groupCount and
                    // contact_count becomes duplicateCount, so 3 and 7 read as 3 groups and 7
                    // contacts.
                    DuplicateSummaryContent(contact_index, contact_count)
                }
                Text(
                    "Règle : Les champs manquants du contact principal seront complétés avec ceux des doublons.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    "Cette action est irréversible.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error
                )
            }
}

/** What "merge all" will do: how many groups, how many duplicates. */
@Composable
fun DuplicateSummaryContent(groupCount: Int, duplicateCount: Int) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Counts are printed as given, so zero still shows a line such as "• 0 groupe(s) de
        // doublons".
        Text("• $groupCount groupe(s) de doublons", style = MaterialTheme.typography.bodyMedium)
        Text("• $duplicateCount contact(s) seront fusionnés puis supprimés", style = MaterialTheme.typography.bodyMedium)
    }
}
