/*
 * Row content for a select-all toggle: an icon, an 8 dp gap and a label, where both the icon and
 * the label depend on whether everything is already selected.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SelectAllButtonContent(
    private val allSelected: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        // When allSelected is true, the empty box appears with the deselect label; otherwise the
        // checked box appears with the select-all label.
        Icon(
            imageVector = if (allSelected) {
                Icons.Default.CheckBoxOutlineBlank
            } else {
                Icons.Default.CheckBox
            },
            contentDescription = null
        )
        // Spacing goes into the caller's RowScope, which this content never reads.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = if (allSelected) "Tout désélectionner" else "Tout sélectionner"
        )
    }
}
