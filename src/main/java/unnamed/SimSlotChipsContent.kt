/*
 * Renders a labelled row of three filter chips for choosing a SIM: any SIM (null), slot 0 or slot
 * 1. The chosen value is held by the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.SimSlotChipsContent(selectedSlot: Int?, onSlotSelected: (Int?) -> Unit) {
    Text("Carte SIM (optionnel)", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Medium)
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One chip shows as selected when selectedSlot is null, 0 or 1; any other value leaves all
        // three unselected. Clicking a chip only reports its value through onSlotSelected, so the
        // highlight changes only after the caller passes a new selectedSlot.
        FilterChip(selectedSlot == null, { onSlotSelected(null) }, AddActionDialogLambdas.anySimChipLabel)
        FilterChip(selectedSlot == 0, { onSlotSelected(0) }, AddActionDialogLambdas.simSlot0ChipLabel)
        FilterChip(selectedSlot == 1, { onSlotSelected(1) }, AddActionDialogLambdas.simSlot1ChipLabel)
    }
}
