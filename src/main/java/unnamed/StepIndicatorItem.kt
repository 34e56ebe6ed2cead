/*
 * Draws one 32 dp step marker with its content centred. A completed step shows a 20 dp check icon
 * tinted onPrimary; otherwise the bold step number is drawn in labelMedium.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun StepIndicatorItem(
    completed: Boolean,
    stepNumber: Int,
    highlighted: Boolean,
) {
    Box(
        modifier = Modifier.size(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // completed wins over highlighted, so a finished step always shows the check whatever
        // highlighted is.
        if (completed) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            // highlighted only changes the number's colour: onPrimaryContainer when true,
            // onSurfaceVariant when false.
            Text(
                text = stepNumber.toString(),
                color = if (highlighted) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
