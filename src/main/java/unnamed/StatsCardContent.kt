/*
 * Renders a dashboard statistics card. StatsCard lays out a title and two rows of two counts taken
 * from DashboardStats, and statItem draws each count as an icon above its bold value and a small
 * label. Each count is converted with toString before it is passed in, so statItem only lays out
 * strings.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Rule
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.DashboardStats
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight

/**
 * The caller's modifier is applied only to the outer Card, and the inner layouts start from a
 * fresh Modifier, so the caller's sizing does not reach them.
 */
@Composable
fun StatsCard(stats: DashboardStats, modifier: Modifier = Modifier) {
    Card(modifier = modifier) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Statistiques", style = MaterialTheme.typography.titleLarge)
            // Contacts and groups share the first row, and schedules and active rules share the
            // second. Each row fills the width, so SpaceEvenly spreads its two items across it.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                statItem(Icons.Filled.Contacts, "Contacts", stats.totalContacts.toString())
                statItem(Icons.Filled.Group, "Groupes", stats.totalGroups.toString())
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                statItem(Icons.Filled.Schedule, "Planifications", stats.activeSchedules.toString())
                statItem(Icons.Filled.Rule, "Règles actives", stats.activeRules.toString())
            }
        }
    }
}

/** One count of the stats card: icon, value in large type, label below. */
@Composable
fun statItem(icon: ImageVector, label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon's contentDescription is null, so accessibility services announce only the value
        // and label texts.
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Text(value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text(label, style = MaterialTheme.typography.bodySmall)
    }
}
