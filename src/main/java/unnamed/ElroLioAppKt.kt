/*
 * Builds the root Compose UI: a Scaffold with a top bar, a five-tab bottom bar and a navigation
 * host as content. One remembered NavHostController is shared by the bottom bar, which reads its
 * current entry to highlight a tab and passes it to ComposeActionLambda for clicks, and by
 * NavHostContainer, which builds the graph from the dashboard route. A remembered flag, set by the
 * key button in the top bar and cleared by the dialog's dismiss callback, decides whether the
 * activation dialog is shown.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/**
 * Composable racine – Scaffold global avec barre du haut, barre de navigation du bas et contenu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElroLioApp() {
    // rememberNavController keeps one controller across recompositions; a new controller would
    // reset the back stack.
    val navController = rememberNavController()
    // Read as State so the bottom bar recomposes and moves its selection whenever navigation
    // changes the top entry.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null before the graph has a first entry; every tab's selected check then yields false.
    val currentDestination = navBackStackEntry?.destination

    val context = androidx.compose.ui.platform.LocalContext.current
    // The ViewModel is scoped to the nearest ViewModelStoreOwner, so recompositions get the same
    // instance; the factory receives the local Context.
    val viewModel: SmsViewModel = viewModel(factory = getViewModelFactory(context))

    val activationCode by viewModel.isActivated.collectAsState()
    // remember keeps the flag across recompositions, but unlike rememberSaveable it is lost when
    // the activity is recreated.
    val showActivationDialog = remember { mutableStateOf(false) }

    val items = listOf(
        BottomNavItem("dashboard", "Accueil", Icons.Default.Home),
        BottomNavItem("contacts", "Contacts", Icons.Default.Contacts),
        BottomNavItem("groups", "Groupes", Icons.Default.Group),
        BottomNavItem("compose", "SMS", Icons.Default.Message),
        BottomNavItem("more", "Plus", Icons.Default.MoreHoriz),
    )

    // Dialog d'activation, fermé via son callback
    if (showActivationDialog.value) {
        ActivationDialog(onDismiss = { showActivationDialog.value = false })
    }

    // Scaffold gives content the bars' space as paddingValues, which is applied to the NavHost so
    // screens are not drawn under the bars.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "ElroLio Manager") },
                actions = {
                    // Bouton ouvrant le dialog d'activation
                    IconButton(onClick = { showActivationDialog.value = true }) {
                        Icon(
                            imageVector = Icons.Default.VpnKey,
                            contentDescription = "Code d'activation"
                        )
                    }
                }
            )
        },
        bottomBar = {
            NavigationBar {
                // A tab is selected when its route matches the current destination or any parent
                // graph in its hierarchy; for example, a destination nested in a graph routed
                // "more" still highlights the Plus tab.
                items.forEach { item ->
                    NavigationBarItem(
                        icon = { Icon(imageVector = item.icon, contentDescription = item.label) },
                        label = { Text(item.label) },
                        selected = currentDestination?.hierarchy?.any { it.route == item.route } == true,
                        // Tabs pop back to the start destination and keep their state; "Plus"
                        // brings back the More list from the screens opened there.
                        onClick = ComposeActionLambda(item, currentDestination, navController, 0),
                        alwaysShowLabel = false
                    )
                }
            }
        },
        content = { paddingValues ->
            NavHostContainer(
                modifier = androidx.compose.ui.Modifier.padding(paddingValues),
                navController = navController
            )
        }
    )
}

/** Onglet de la barre de navigation du bas : route du graphe, libellé et icône. */
data class BottomNavItem(val route: String, val label: String, val icon: ImageVector)

/**
 * Graphe de navigation de l'application. L'accueil ("dashboard", premier onglet) est la
 * destination de départ; NavHostRouteBuilder enregistre toutes les routes.
 */
@Composable
fun NavHostContainer(modifier: Modifier, navController: NavHostController) {
    /**
     * The builder hands the same controller to NavHostRouteBuilder so screens can navigate;
     * startDestination has to name a route that builder registers.
     */
    NavHost(
        navController = navController,
        startDestination = "dashboard",
        modifier = modifier,
        builder = { NavHostRouteBuilder(navController, 1)(this) }
    )
}
