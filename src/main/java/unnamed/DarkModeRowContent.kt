/*
 * Draws a full-width settings row with a "Mode sombre" label and a switch that both shows and
 * writes the given boolean state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.DarkModeRowContent(darkModeState: MutableState<Boolean>) {
    // SpaceBetween pushes the label to the start and the switch to the end, and CenterVertically
    // lines them up on one axis.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Mode sombre")
        // The change handler is remembered with darkModeState as its key. The same lambda is
        // reused across recompositions until a different state object is passed in.
        Switch(
            checked = darkModeState.value,
            onCheckedChange = remember(darkModeState) { { checked: Boolean -> darkModeState.value = checked } }
        )
    }
}
