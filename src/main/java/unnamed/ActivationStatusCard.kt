/*
 * Shows a one-row licence status line: an icon beside a bold title that reads "Licence Activée" or
 * "Version Démo", plus a remaining-sends line in demo mode only. Both inputs are read through
 * MutableState, so the row redraws when either value changes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ActivationStatusCard(
    isActivated: MutableState<Boolean>,
    remainingMessages: MutableState<Int>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its tint switch on the same flag. contentDescription is null, so screen
        // readers treat the icon as decorative.
        Icon(
            imageVector = if (isActivated.value) Icons.Default.CheckCircle else Icons.Default.Warning,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color(if (isActivated.value) 0xFF4CAF50 else 0xFFFF9800),
        )
        // weight(1f) gives the text column all the width left after the 32dp icon and the 12dp
        // gap.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = if (isActivated.value) "Licence Activ\u00E9e" else "Version D\u00E9mo",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // The counter line is shown only when not activated. The count is printed unchanged,
            // so zero shows as "0 message(s) restant(s)".
            if (!isActivated.value) {
                Text(
                    text = "Envois limit\u00E9s : ${remainingMessages.value} message(s) restant(s)",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
