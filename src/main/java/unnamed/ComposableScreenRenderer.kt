package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer

class ComposableScreenRenderer(
    val state: UiState,
    val kind: Int
) : Function4<AnimatedContentScope, e70, Composer, Int, Unit> {
    /**
     * Each instance always renders the one screen chosen by kind. Any kind above 9 falls back to
     * SmsHistoryScreen.
     */
    fun renderContent(scope: AnimatedContentScope, entry: e70, composer: Composer, i: Int) {
        val currentScreen = state
        when (kind) {
            0 -> HelpScreen(currentScreen, composer, 8)
            1 -> ActivityLauncher.LauncherScreen(currentScreen, composer, 8)
            2 -> dashboardScreen(currentScreen, null, composer, 8, 2)
            3 -> ContactsScreen(currentScreen, null, composer, 8, 2)
            4 -> GroupsScreen(currentScreen, composer, 8)
            5 -> FilterComposables.FilterScreen(currentScreen, null, composer, 8, 2)
            6 -> MoreScreen(currentScreen, composer, 8)
            7 -> schedulesScreen(currentScreen, null, composer, 8, 2)
            8 -> RulesScreen(currentScreen, composer, 8)
            9 -> ussdScreen(currentScreen, null, composer, 8, 2)
            else -> SmsHistoryScreen(currentScreen, null, composer, 8, 2)
        }
    }

    override fun invoke(p1: AnimatedContentScope, p2: e70, p3: Composer, p4: Int) = renderContent(p1, p2, p3, p4)
}
