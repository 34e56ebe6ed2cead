/*
 * Shows an SmsLog's status as small padded text. Both the wording and the colour are derived from
 * log.status, through statusLabel and statusColor respectively.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsLog

@Composable
fun SmsLogStatusLabel(log: SmsLog) {
    Text(
        text = statusLabel(log.status),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = statusColor(log.status),
        style = MaterialTheme.typography.labelSmall
    )
}
