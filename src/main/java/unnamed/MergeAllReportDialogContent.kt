/*
 * Composes the screen shown after a merge: a header with a check icon and close button, a tinted
 * card with three totals, a scrolling list with one card per group report, and a full-width
 * button. Both the close icon and the bottom button call onDismiss, and the composable keeps no
 * state of its own, so everything shown comes from mergeReport.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * onDismiss is the only callback; nothing here hides the dialog, so closing depends on what the
 * caller does with it.
 */
@Composable
fun MergeAllReportDialogContent(
    onDismiss: () -> Unit,
    mergeReport: DuplicatesReport
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row keeps icon and title together on the left, while SpaceBetween on the
            // outer row pushes the close button to the right edge.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null description, accessibility services skip this icon and rely on the
                // title next to it.
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = Color(0xFF4CAF50)
                )
                Text(
                    "Fusion terminée !",
                    style = MaterialTheme.typography.headlineSmall
                )
            }
            // Same callback as the bottom button, so both ways of closing behave alike.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = "Fermer")
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Summary
        Card(
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF4CAF50).copy(alpha = 0.1f)
            )
        ) {
            // SpaceAround gives the three figures equal room with space at both ends.
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // String templates turn the counts into text, e.g. totalGroupsMerged of 3 shows as
                // "3".
                StatItem("📊", "${mergeReport.totalGroupsMerged}", "Groupes traités")
                StatItem("🔗", "${mergeReport.totalContactsMerged}", "Contacts fusionnés")
                StatItem("💾", "${mergeReport.totalFieldsMerged}", "Champs complétés")
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Text("Détails des fusions", style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(8.dp))

        // weight(1f) lets the list take only the height left after the other parts, so the button
        // stays visible however many group reports there are.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // One card per element of groupReports; an empty list leaves this area blank with no
            // placeholder.
            items(mergeReport.groupReports) { detail ->
                Card(colors = CardDefaults.cardColors(containerColor = AppDarkElevated)) {
                    Column(
                        modifier = Modifier.padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(detail.primaryName, fontWeight = FontWeight.Bold)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Group size before merging, the kept contact plus its duplicates: 2
                            // duplicates gives "3 → 1".
                            Text("${detail.duplicatesCount + 1} → 1", color = AccentRed)
                            // The same duplicatesCount, shown as the number of contacts removed.
                            Text("🗑️ ${detail.duplicatesCount} supprimé(s)", color = AccentGreen)
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("✅ Terminé")
        }
    }
}

/** One figure of the summary: an emoji, the value, and its label beneath. */
@Composable
private fun StatItem(icon: String, value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(icon, style = MaterialTheme.typography.titleLarge)
        Text(value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text(label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

// Colours of the merge report's detail cards.
private val AppDarkElevated = Color(0xFFE8F5E9)
private val AccentRed = Color(0xFFD32F2F)
private val AccentGreen = Color(0xFF388E3C)
