/*
 * Renders a list of SMS logs: a header with a title and a "Voir tout" button that calls onViewAll,
 * then either an empty-state text or one activityItem row per log. ActivityLambdaFactory is a
 * callable object that navigates to the "logs" route, so an instance can be passed as onViewAll.
 * Each row shows a status icon, the number, a one-line preview of the message and a short date.
 */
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun RecentActivityCard(
    activities: List<SmsLog>, onViewAll: () -> Unit
) {
    // spacedBy puts 8dp between every child, and the rows the loop emits are children of this same
    // Column, so the 8dp also separates the items.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Activité récente", style = MaterialTheme.typography.titleLarge
            )

            TextButton(onClick = onViewAll, content = { Text("Voir tout") })
        }

        // An empty list emits no rows, only this placeholder, padded 16dp above and below.
        if (activities.isEmpty()) {
            Text(
                text = "Aucune activité récente",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(vertical = 16.dp)
            )
        } else {
            // Every log is drawn in the order given, with no limit here, so the caller must trim
            // the list to the recent entries.
            for (activity in activities) {
                activityItem(activity)
            }
        }
    }
}

/**
 * "Voir tout" of the recent activity: opens the SMS history (route "logs") with the bottom bar's
 * navigation options, so the Accueil tab brings the dashboard back.
 */
class ActivityLambdaFactory(private val navController: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        navController.navigate("logs", navOptions(NavHostRouteBuilder(navController, 0)))
    }
}

/** One row of the recent activity: status, number, start of the message, date. */
@Composable
fun activityItem(log: SmsLog) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        StatusIcon(log.status)
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives this column whatever width the icon, spacer and date leave, so a long
        // message is cut with an ellipsis instead of pushing the date off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(log.phoneNumber, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Text(log.message, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // timestamp is read as epoch milliseconds and shown as day/month and 24-hour time with no
        // year, in the device's default time zone.
        Text(
            SimpleDateFormat("dd/MM HH:mm", Locale.FRANCE).format(Date(log.timestamp)),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
