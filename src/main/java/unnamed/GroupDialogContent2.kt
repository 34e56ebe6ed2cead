/*
 * Lays out the body of a group dialog as a vertically scrollable column: a name field, a
 * description field, a card given the expanded flag, and a filter list that animates in and out
 * with that flag. All state lives in caller-owned MutableState holders, so this composable only
 * reads and writes them; expandedState is the one link between the card and the list's visibility.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.CustomFieldDefinition

@Composable
fun GroupDialogContent2(
    nameState: MutableState<String>,
    errorState: MutableState<String?>,
    valueState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    selectionState: MutableState<List<FilterRule>>,
    items: List<CustomFieldDefinition>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        OutlinedTextField(
            value = nameState.value,
            onValueChange = remember(nameState, errorState) {
                // remember keyed on both holders keeps one handler until either holder object
                // changes, so recomposition does not allocate a new callback; the selector 4 and
                // the Any? casts match the handler's parameters.
                FormFieldHandler(nameState as MutableState<Any?>, errorState as MutableState<Any?>, 4)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Nom du groupe") },
            isError = errorState.value != null,
            supportingText = errorState.value?.let { error -> { Text(error) } },
            singleLine = false
        )
        OutlinedTextField(
            value = valueState.value,
            onValueChange = remember(valueState) {
                { newValue: String -> valueState.value = newValue }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Description") },
            singleLine = false,
            minLines = 2
        )

        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer
            )
        ) {
            ActivationCardContent(expandedState)
        }

        // While expandedState is false the list is animated out and then removed from composition.
        AnimatedVisibility(visible = expandedState.value) {
            // FilterListContent returns a function of the innermost receiver, the
            // AnimatedVisibility scope, which is invoked at once with this.
            FilterListContent(
                actions = items,
                itemsState = selectionState
            )(this)
        }
    }
}
