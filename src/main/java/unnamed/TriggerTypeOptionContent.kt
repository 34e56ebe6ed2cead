/*
 * Lays out one selectable trigger option as a radio button beside a title and a description. The
 * selected flag and the onSelect callback come from the caller, so selection is held outside this
 * class.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Card content for a trigger type option in the SMS rule dialog.
class TriggerTypeOptionContent(
    private val selected: Boolean,
    private val onSelect: () -> Unit,
    private val title: String,
    private val description: String
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the radio button gets the click handler, so tapping the texts calls nothing
            // here.
            RadioButton(selected = selected, onClick = onSelect)
            // Weight 1f gives the texts all the width left after the radio button and the 12dp
            // gap, so long descriptions wrap inside the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall
                )
                // Drawn below the title in the smaller body style with the variant surface colour.
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
