/*
 * Renders a field-type picker inside an exposed dropdown box. A read-only outlined text field
 * shows a French label for the current FieldType, and the menu anchored to it is open while
 * expandedState is true. Both states are shared with the helper lambdas, which get them cast to
 * MutableState<Any?>.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.FieldType

class FieldTypeDropdownContent(private val expandedState: MutableState<Boolean>, private val fieldTypeState: MutableState<FieldType>) {
    /**
     * This is an extension on ExposedDropdownMenuBoxScope, because menuAnchor and
     * ExposedDropdownMenu need that scope, so it must be called inside an ExposedDropdownMenuBox.
     */
    @Composable
    fun ExposedDropdownMenuBoxScope.Content() {
        OutlinedTextField(
            value = when (fieldTypeState.value) {
                FieldType.TEXT -> "Texte"
                FieldType.NUMBER -> "Numérique"
                FieldType.DATE -> "Date"
                FieldType.SELECTOR -> "Sélecteur"
                FieldType.BOOLEAN -> "Oui/Non"
            },
            onValueChange = ContactSelectors.NOOP_1::invoke,
            readOnly = true,
            label = CloseIconContent2.fieldTypeLabel,
            trailingIcon = { 
                ComposableSwitchLambda(expandedState as MutableState<Any?>, 3)()
            },
            modifier = Modifier.fillMaxWidth().menuAnchor(),
        )
        // Keying remember on expandedState keeps one dismiss lambda across recompositions;
        // dismissing only sets the flag to false.
        ExposedDropdownMenu(
            expanded = expandedState.value,
            onDismissRequest = remember(expandedState) { { expandedState.value = false } }
        ) {
            DropdownMenuContent2(fieldTypeState as MutableState<Any?>, expandedState as MutableState<Any?>, 0)(this)
        }
    }
}
