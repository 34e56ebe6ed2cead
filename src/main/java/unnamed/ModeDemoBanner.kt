/*
 * Draws a centered, full-width row announcing demo mode: a white warning icon, a bold label and a
 * smaller hint. The row paints no background, so its white content depends on whatever the
 * surrounding layout draws behind it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ModeDemoBanner() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative: with a null description, accessibility services read only the
        // two texts.
        Icon(
            Icons.Default.Warning,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
        // The gaps are 8dp after the icon and 4dp before the hint, which keeps the hint closer to
        // the label.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "MODE DEMO",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Alpha 0.9 and 12sp keep the hint visually below the 14sp bold label.
        Text(
            text = "• Cliquez pour activer",
            color = Color.White.copy(alpha = 0.9f),
            fontSize = 12.sp
        )
    }
}
