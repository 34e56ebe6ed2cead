/*
 * Renders one lazy-list row holding a checkbox bound both ways to the caller's MutableState, then
 * an 8 dp gap and a label.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.AutoExecuteCheckboxItem(autoExecuteChecked: MutableState<Boolean>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox keeps no state of its own, so ticking it only writes the new value into the
        // caller's state, and the row recomposes from that state.
        Checkbox(
            checked = autoExecuteChecked.value,
            onCheckedChange = { autoExecuteChecked.value = it }
        )
        GeneralUtils.addHorizontalSpacer(8f, Modifier)
        Text("Exécution automatique")
    }
}
