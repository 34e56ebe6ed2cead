package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Relance la composition d'un ecran avec ses drapeaux mis a jour.
 * Sous-type 0 = quickActionsSection, 1 = GroupsScreen, 2 = HelpScreen,
 * 3 = MoreScreen, 4 = RulesScreen, autre = ActivityLauncher.
 */
class ComposableForwarder(
    val section: DashboardSection,
    val flags: Int,
    val kind: Int
) : (Composer, Int) -> Unit {

    /**
     * The incoming changed value is ignored. The stored flags are reused for every branch.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting bit 0 marks the restarted call as forced so it is not skipped. Every branch
            // passes the same section and adjusted flags.
            0 -> DashboardScreenKt.quickActionsSection(
                section,
                composer,
                updateChangedFlags(flags or 1)
            )
            1 -> GroupsScreenKt.GroupsScreen(
                section,
                composer,
                updateChangedFlags(flags or 1)
            )
            2 -> HelpScreenKt.HelpScreen(
                section,
                composer,
                updateChangedFlags(flags or 1)
            )
            3 -> MoreScreenKt.MoreScreen(
                section,
                composer,
                updateChangedFlags(flags or 1)
            )
            4 -> RulesScreenKt.RulesScreen(
                section,
                composer,
                updateChangedFlags(flags or 1)
            )
            else -> CursorUtil.ActivityLauncher(
                section,
                composer,
                updateChangedFlags(flags or 1)
            )
        }
    }
}
