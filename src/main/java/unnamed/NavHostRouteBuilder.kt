package unnamed

/**
 * Kind 0 fills navigation options; any other kind registers every screen route on a graph builder.
 */
class NavHostRouteBuilder(private val navController: HostController, private val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val options = p1 as NavOptionsScope
                val graphFlags = RouteGraph.flags
                // Pops back to the current graph's start destination, so repeated tab switches do
                // not stack screens.
                val startId = Converters.startDestinationOf(navController.currentGraph()).id
                val popUpConfig = NavigateOptionsBuilder.POP_UP_TO_DEFAULT
                options.popUpToId = startId
                // Overwritten three lines below by whatever the default pop-up config sets.
                options.popUpToInclusive = false
                val popUpBuilder = PopUpSettings()
                popUpConfig.invoke(popUpBuilder)
                options.popUpToInclusive = popUpBuilder.inclusive
                options.popUpToSaveState = popUpBuilder.saveState
                // With single top and restored state, reselecting a route reuses its existing
                // entry and brings back its saved state.
                options.launchSingleTop = true
                options.restoreState = true
            }

            else -> {
                // Renderer indices are not in route order: "help" uses 0 and "settings" uses 1,
                // while "dashboard" through "logs" use 2 to 10.
                val graphBuilder = p1 as NavGraphScope
                DialogUtils.addScreen(
                    graphBuilder,
                    "dashboard",
                    ComposableScreenRenderer(
                        this@NavHostRouteBuilder.navController,
                        2
                    )
                )
                DialogUtils.addScreen(graphBuilder, "contacts", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 3))
                DialogUtils.addScreen(graphBuilder, "groups", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 4))
                DialogUtils.addScreen(graphBuilder, "compose", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 5))
                DialogUtils.addScreen(graphBuilder, "more", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 6))
                DialogUtils.addScreen(graphBuilder, "schedules", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 7))
                DialogUtils.addScreen(graphBuilder, "rules", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 8))
                DialogUtils.addScreen(graphBuilder, "ussd", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 9))
                DialogUtils.addScreen(graphBuilder, "logs", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 10))
                DialogUtils.addScreen(graphBuilder, "help", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 0))
                DialogUtils.addScreen(graphBuilder, "settings", ComposableScreenRenderer(this@NavHostRouteBuilder.navController, 1))
            }
        }
    }
}
