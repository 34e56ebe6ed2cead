/*
 * Shows the groups screen body. An empty observed list gives a centred placeholder with an icon, a
 * title and a hint. Otherwise a scrolling list appears, with items from GroupsListItems built from
 * the same state and view model. Reading groups.value here subscribes this composable, so it
 * switches branches whenever the list becomes empty or non-empty.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.GroupViewModel

@Composable
fun GroupsListContent(groups: State<List<*>>, viewModel: GroupViewModel, paddingValues: PaddingValues) {
    if (groups.value.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // The 32 dp padding keeps the wrapped hint text away from the screen edges.
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    Icons.Default.Group,
                    null,
                    Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                SpacerHelper.addSpacer(16f, Modifier)
                Text("Aucun groupe", style = MaterialTheme.typography.titleLarge)
                SpacerHelper.addSpacer(8f, Modifier)
                val bodyMedium = MaterialTheme.typography.bodyMedium
                Text(
                    "Créez des groupes pour organiser vos contacts",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = bodyMedium
                )
            }
        }
    } else {
        // paddingValues is applied first and the 16 dp horizontal inset inside it. contentPadding
        // adds 16 dp above the first and below the last item inside the scrolling area, and
        // spacedBy puts 12 dp only between items.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp),
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = GroupsListItems(groups, viewModel)
        )
    }
}
