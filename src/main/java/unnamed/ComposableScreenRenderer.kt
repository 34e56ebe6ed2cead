/*
 * Renders one navigation destination: the kind fixed at construction picks which screen composable
 * receives the shared NavHostController, so one class can back the content of many routes, called
 * either through renderContent or the invoke operator.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
class ComposableScreenRenderer(
    val state: NavHostController,
    val kind: Int
) {
    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val currentScreen = state
        // Kinds 0 through 9 each map to one screen; any other value, such as 10 or -1, falls
        // through to the SMS history screen.
        when (kind) {
            0 -> HelpScreen(currentScreen)
            1 -> SettingsScreen(currentScreen)
            2 -> dashboardScreen(currentScreen)
            3 -> ContactsScreen(currentScreen)
            4 -> GroupsScreen(currentScreen)
            5 -> ComposeSmsScreen(currentScreen)
            6 -> MoreScreen(currentScreen)
            7 -> schedulesScreen(currentScreen)
            8 -> RulesScreen(currentScreen)
            9 -> ussdScreen(currentScreen)
            else -> SmsHistoryScreen(currentScreen)
        }
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = renderContent(scope, entry)
}
