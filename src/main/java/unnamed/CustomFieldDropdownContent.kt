/*
 * Renders the body of an exposed dropdown that lets the user pick one custom field definition by
 * its id. The class is itself a composable lambda over the dropdown scope, so it can be handed to
 * an exposed dropdown box as content. The expanded flag and the selected id are MutableState
 * objects owned by the caller. They are read on each composition and written back here only when
 * an item is clicked or the menu is dismissed.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.CustomFieldDefinition

@OptIn(ExperimentalMaterial3Api::class)
class CustomFieldDropdownContent(
  private val expandedState: MutableState<Boolean>,
  private val selectedFieldId: MutableState<Long?>,
  private val fieldDefinitions: List<CustomFieldDefinition>
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
  @Composable
  override fun invoke(dropdownScope: ExposedDropdownMenuBoxScope) {
    // This looks the field up by id on every recomposition. A null id or an id with no match
    // leaves selectedField null, so the placeholder text shows. If ids repeat, find returns the
    // first match.
    val selectedField: CustomFieldDefinition? = fieldDefinitions.find { it.id == selectedFieldId.value }
    val displayValue: String = selectedField?.name ?: "Sélectionner un champ"

    with(dropdownScope) {
      // Read-only field that anchors the dropdown menu
      OutlinedTextField(
        value = displayValue,
        onValueChange = ContactSelectors.NOOP_4::invoke,
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        label = { Text("Champ personnalisé") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedState.value) }
      )
      // Visibility follows expandedState. Tapping outside sets it to false, and nothing in this
      // class sets it to true.
      ExposedDropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = { expandedState.value = false }
      ) {
        // There is one item per definition, in list order, and an empty list gives an empty menu.
        // A click stores the id and closes the menu in one handler.
        fieldDefinitions.forEach { field ->
          DropdownMenuItem(
            text = { Text(field.name) },
            onClick = {
              selectedFieldId.value = field.id
              expandedState.value = false
            }
          )
        }
      }
    }
  }
}
