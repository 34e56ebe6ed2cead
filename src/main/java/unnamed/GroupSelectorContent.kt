/*
 * Draws a read-only text field anchored to an exposed dropdown menu, keeping the selection and the
 * open or closed state in the three states passed in. Reading those states here makes the field
 * and the menu recompose when they change.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.Group
import androidx.compose.runtime.Composer

/**
 * Field and dropdown for choosing a group. The field shows the chosen group's name, and the
 * menu lists the groups from the same three states.
 */
class GroupSelectorContent(
    private val expandedState: MutableState<Boolean>,
    private val groupsState: State<List<Group>>,
    private val selectedGroupIdState: MutableState<Long?>
) {

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        exposedDropdownMenuBoxScope: ExposedDropdownMenuBoxScope,
    ) {
        // A linear search for the first group whose id equals the selected id; a null id, or an id
        // not in the list, gives no match, so with id 7 and groups 1 and 2 the field shows an
        // empty string.
        val selectedGroup = groupsState.value
            .firstOrNull { group ->
                val selectedId = selectedGroupIdState.value
                selectedId != null && group.id == selectedId
            }
        val value = selectedGroup?.name ?: ""

        // menuAnchor is a member of the scope, so with is needed to call it; it ties the menu's
        // position to this field.
        val modifier = with(exposedDropdownMenuBoxScope) { Modifier.fillMaxWidth().menuAnchor() }

        OutlinedTextField(
            value = value,
            onValueChange = { ContactSelectors.NOOP_20(it) },
            modifier = modifier,
            readOnly = true,
            label = { Text("Groupe cible") },
            trailingIcon = { ComposableSwitchLambda(expandedState as MutableState<Any?>, 18)() }
        )

        val expanded = expandedState.value
        // Keyed on the state object, so the dismiss action is rebuilt only when a different
        // expandedState is passed in, not when its value flips.
        val onDismiss = remember(expandedState) { StateResetAction(expandedState as MutableState<Any?>, 14) }

        exposedDropdownMenuBoxScope.ExposedDropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
            // One item a group; choosing one stores its id and closes the menu.
            groupsState.value.forEach { group ->
                DropdownMenuItem(
                    text = { Text(group.name) },
                    onClick = {
                        selectedGroupIdState.value = group.id
                        expandedState.value = false
                    }
                )
            }
        }
    }
}
