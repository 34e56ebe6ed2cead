package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Message
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Tab indices 1, 2 and 3 are hard-wired into the buttons. If the dashboard tabs are reordered,
 * these onClick values must change with them.
 */
@Composable
private fun ColumnScope.QuickActionsCardContent(
    state: DashboardSection
) {
    // This Column adds its own 16dp padding and 8dp spacing, on top of whatever the surrounding
    // ColumnScope applies.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Actions rapides",
            style = MaterialTheme.typography.titleLarge
        )

        // SpaceEvenly gives the three buttons equal gaps, including at both edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            quickActionButton(
                text = "Nouveau SMS",
                icon = Icons.Default.Message,
                onClick = { state.selectedTab = 1 }
            )
            
            quickActionButton(
                text = "Contacts",
                icon = Icons.Default.Contacts,
                onClick = { state.selectedTab = 2 }
            )
            
            quickActionButton(
                text = "Groupes",
                icon = Icons.Default.Group,
                onClick = { state.selectedTab = 3 }
            )
        }
    }
}
