package unnamed

import androidx.navigation.NavController

/**
 * Click of a More screen card: opens the route its selector names (5 Planifications, 7 USSD,
 * 8 Historique) on [navController]; back comes through popBackStack.
 */
class NavigationLambda(private val navController: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> navController.navigate("schedules")
            7 -> navController.navigate("ussd")
            else -> navController.navigate("logs")
        }
    }
}
