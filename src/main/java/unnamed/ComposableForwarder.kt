package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
/**
 * Relance la composition d'un ecran avec ses drapeaux mis a jour.
 * Sous-type 0 = quickActionsSection, 1 = GroupsScreen, 2 = HelpScreen,
 * 3 = MoreScreen, 4 = RulesScreen, autre = ActivityLauncher.
 */
class ComposableForwarder(
    val section: NavHostController,
    val flags: Int,
    val kind: Int
) {

    /**
     * Every branch passes the same section; the stored flags are not needed in source form.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> QuickActionsCardContent(
                section,
            )
            1 -> GroupsScreen(
                section,
            )
            2 -> HelpScreen(
                section,
            )
            3 -> MoreScreen(
                section,
            )
            4 -> RulesScreen(
                section,
            )
            else -> SettingsScreen(
                section,
            )
        }
    }
}
