package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsLog

@Composable
private fun ColumnScope.RecentActivityCard(
    activities: List<SmsLog>, onViewAll: () -> Unit
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // SpaceBetween keeps the title at the left edge and the view-all button at the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Activité récente", style = MaterialTheme.typography.titleLarge
            )

            TextButton(onClick = onViewAll, content = DashboardContentSingletons.viewAllButtonContent)
        }

        // An empty list shows a placeholder line instead of rows.
        if (activities.isEmpty()) {
            Text(
                text = "Aucune activité récente",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(vertical = 16.dp)
            )
        } else {
            // Every activity passed in gets a row; the list is not trimmed here, so the caller
            // decides how many appear.
            for (activity in activities) {
                activityItem(activity)
            }
        }
    }
}
