/*
 * Shows how many items contactsState currently holds, e.g. a list of three gives "3 contact(s)".
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RecipientListContent(contactsState: State<List<*>>) {
    // Reading value during composition makes the label recompose whenever the state's list
    // changes.
    Text(
        text = "${contactsState.value.size} contact(s)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelMedium,
        color = MaterialTheme.colorScheme.onPrimaryContainer
    )
}
