/*
 * Builds a card body with a title and a row of three quick actions that open the compose, contacts
 * and groups routes. Each action is a tonal icon button stacked over its label. All three navigate
 * through navigateTab, so they share the same back-stack handling.
 */
package unnamed

import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each button opens its tab's route with the bottom bar's navigation options.
 */
@Composable
fun QuickActionsCardContent(
    state: NavHostController
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Actions rapides",
            style = MaterialTheme.typography.titleLarge
        )

        // SpaceEvenly spreads the three actions across the full width, with equal gaps between
        // them and at both edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            quickActionButton(
                text = "Nouveau SMS",
                icon = Icons.Default.Message,
                onClick = { state.navigateTab("compose") }
            )
            
            quickActionButton(
                text = "Contacts",
                icon = Icons.Default.Contacts,
                onClick = { state.navigateTab("contacts") }
            )
            
            quickActionButton(
                text = "Groupes",
                icon = Icons.Default.Group,
                onClick = { state.navigateTab("groups") }
            )
        }
    }
}

/** A quick action: a tonal icon button with its label below; the label answers a tap too. */
@Composable
fun quickActionButton(text: String, icon: ImageVector, onClick: () -> Unit) {
    // Taps on the icon are taken by the button itself, while taps on the label or the space around
    // it reach this clickable Column. Both paths call the same onClick.
    Column(modifier = Modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        FilledTonalIconButton(onClick = onClick) {
            Icon(icon, contentDescription = null)
        }
        Text(text, style = MaterialTheme.typography.bodySmall)
    }
}

/** Opens a tab's route with the bottom bar's options (NavHostRouteBuilder kind 0). */
private fun NavHostController.navigateTab(route: String) = navigate(route) {
    // Pops the back stack down to the graph's start destination before navigating, so repeated tab
    // switches do not pile entries onto it.
    popUpTo(graph.findStartDestination().id, NavigateOptionsBuilder.POP_UP_TO_DEFAULT)
    // Avoids a second copy of the route when it is already at the top of the back stack.
    launchSingleTop = true
    // Brings back any state saved earlier for this route instead of starting it fresh.
    restoreState = true
}
