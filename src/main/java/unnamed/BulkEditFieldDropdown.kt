/*
 * Draws the bulk edit field picker inside an exposed dropdown box. A read-only text field shows
 * the chosen field, and a menu beneath it lists the definitions. The caller's expanded state both
 * opens the menu and drives the trailing arrow.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.CustomFieldDefinition

// Read-only field anchoring the dropdown that lists the custom fields of the bulk edit dialog
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.BulkEditFieldDropdown(
    selectedField: CustomFieldDefinition?,
    expanded: MutableState<Boolean>,
    customFieldDefs: List<*>,
    fieldValue: MutableState<*>,
    fieldName: MutableState<*>
) {
    // With no selection, the placeholder text is shown instead of a field name.
    val shownName = selectedField?.name ?: "Sélectionner un champ"

    // onValueChange is empty because the text only mirrors selectedField. menuAnchor sets where
    // the menu is positioned.
    OutlinedTextField(
        value = shownName,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        label = BulkEditFieldLabel.content,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
    )

    // Keyed on expanded, so recompositions reuse the same dismiss lambda while the state object is
    // unchanged.
    val dismiss = remember(expanded) { { expanded.value = false } }
    // The untyped parameters are cast here, so callers must pass CustomFieldDefinition items, a
    // Long? value state and a String name state.
    val menuContent: @Composable ColumnScope.() -> Unit = {
        DropdownMenuContent(customFieldDefs as List<CustomFieldDefinition>, expanded, fieldValue as MutableState<Long?>, fieldName as MutableState<String>)
    }

    // The menu is visible while expanded is true, and dismissing it sets expanded back to false.
    ExposedDropdownMenu(expanded.value, dismiss, content = menuContent)
}
