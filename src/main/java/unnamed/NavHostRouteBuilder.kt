/*
 * One callable serves two navigation roles, chosen by kind. Kind 0 sets up a NavOptionsBuilder for
 * top-level navigation. Any other kind fills a NavGraphBuilder with eleven routes, each drawn by a
 * ComposableScreenRenderer that holds the same controller and a numeric screen code. The argument
 * is cast to the builder type the kind expects, so passing the wrong builder throws
 * ClassCastException. addScreen attaches each renderer to its route through navigation-compose.
 */
package unnamed

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable

class NavHostRouteBuilder(private val navController: NavHostController, private val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val options = p1 as NavOptionsBuilder
                // findStartDestination follows nested graphs down to their real start. Popping
                // back to it keeps the back stack from growing as the user switches between
                // top-level routes.
                val startId = navController.graph.findStartDestination().id
                val popUpConfig = NavigateOptionsBuilder.POP_UP_TO_DEFAULT
                options.popUpTo(startId, popUpConfig)
                // launchSingleTop stops a second copy of the route from being pushed when it is
                // already on top. restoreState brings back any state saved earlier for that route.
                options.launchSingleTop = true
                options.restoreState = true
            }

            else -> {
                val graphBuilder = p1 as NavGraphBuilder
                addScreen(
                    graphBuilder,
                    "dashboard",
                    ComposableScreenRenderer(
                        this@NavHostRouteBuilder.navController,
                        2
                    )
                )
                addScreen(graphBuilder, "contacts", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 3))
                addScreen(graphBuilder, "groups", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 4))
                addScreen(graphBuilder, "compose", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 5))
                addScreen(graphBuilder, "more", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 6))
                addScreen(graphBuilder, "schedules", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 7))
                addScreen(graphBuilder, "rules", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 8))
                addScreen(graphBuilder, "ussd", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 9))
                addScreen(graphBuilder, "logs", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 10))
                // The screen codes do not follow route order: dashboard through logs use 2 to 10,
                // while help uses 0 and settings uses 1.
                addScreen(graphBuilder, "help", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 0))
                addScreen(graphBuilder, "settings", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 1))
            }
        }
    }
}

/** Registers [route] on the graph with the renderer as its screen (navigation-compose composable). */
fun addScreen(builder: NavGraphBuilder, route: String, renderer: ComposableScreenRenderer) {
    // The content lambda's receiver is the destination's animation scope (this). It is passed to
    // the renderer together with the back stack entry.
    builder.composable(route) { entry -> renderer(this, entry) }
}
