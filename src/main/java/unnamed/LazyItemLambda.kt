/*
 * Builds the dashboard screen as a vertical lazy list of cards and supplies the content for two of
 * its rows. LazyItemLambda reads the shared state each time its content runs. The error chip and
 * stats card therefore follow state changes instead of values captured when the list was built.
 * The screen collects the view model's state, asks it once to load recent logs, then lays out an
 * optional error row, stats, quick actions and recent activity.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import com.elrolio.manager.ui.viewmodels.DashboardUiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elrolio.manager.ui.viewmodels.DashboardViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory

/** Lazy list item: an assist chip (kind 0) or the dashboard stats card. */
class LazyItemLambda(
    val state: State<DashboardUiState>,
    val kind: Int,
) {
    /**
     * Kind 0 shows a chip with the dashboard's error message. Any other kind shows the stats card
     * from the current state.
     */
    @Suppress("UNCHECKED_CAST")
    val content: @Composable LazyItemScope.() -> Unit = {
        when (kind) {
            // Clicking the chip does nothing, and a null error message gives an empty label
            // instead of failing.
            0 -> AssistChip(
                onClick = {},
                label = { Text(state.value.errorMessage ?: "") }
            )
            else -> StatsCard(state.value.stats)
        }
    }
}

/**
 * Accueil : statistiques, actions rapides et les 10 derniers SMS ("Voir tout" ouvre l'historique).
 */
@Composable
fun dashboardScreen(
    navController: NavHostController,
    viewModel: DashboardViewModel = viewModel(factory = getViewModelFactory(LocalContext.current))
) {
    // collectAsState keeps the latest flow value in a State, so reading uiState.value below ties
    // recomposition to state changes.
    val uiState = viewModel.uiState.collectAsState()
    // Keyed on Unit, this effect runs once when the screen enters composition and is not restarted
    // by recomposition.
    LaunchedEffect(Unit) { viewModel.loadRecentLogs() }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // When there is no error message, the chip row is left out entirely instead of showing an
        // empty chip.
        if (uiState.value.errorMessage != null) {
            item(content = LazyItemLambda(uiState, 0).content)
        }
        // Any kind other than 0 selects the stats card branch.
        item(content = LazyItemLambda(uiState, 1).content)
        item { Card { QuickActionsCardContent(navController) } }
        item {
            Card {
                RecentActivityCard(uiState.value.recentLogs, ActivityLambdaFactory(navController, 0))
            }
        }
    }
}
