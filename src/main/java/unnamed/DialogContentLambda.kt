package unnamed

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * One class backs several composable lambdas: kind picks the composable and how firstArg and
 * secondArg are cast. The casts are unchecked, so arguments of the wrong type for a kind throw
 * ClassCastException during composition.
 */
internal class DialogContentLambda(private val changedBits: Int, private val firstArg: Any?, private val kind: Int, private val secondArg: Any?) {

    /**
     * Same fields in a different parameter order, with firstArg typed as a list.
     */
    constructor(secondArg: Any?, firstArg: List<*>, changedBits: Int, kind: Int) :
        this(changedBits, firstArg, kind, secondArg)

    @Composable
    operator fun invoke(composer: Composer, i: Int) {
        // Any kind outside 0 to 8 falls through to the recent activity section.
        when (kind) {
            0 -> {
                // Setting the lowest bit of the changed mask makes the callee recompose instead of
                // skipping.
                MainActivityContent(
                    firstArg as List<*>,
                    secondArg as Collection<*>,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            1 -> {
                GroupDetailsDialogKt.contactDetailItem(
                    firstArg as Contact,
                    secondArg as () -> Unit,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            2 -> {
                GroupDetailsDialogKt.contactsTabContent(
                    firstArg as List<*>,
                    secondArg as (Any?) -> Unit,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            // For kinds 3 and 4, secondArg is the first parameter of the callee.
            3 -> {
                GroupDetailsDialogKt.filterCriteriaCard(
                    secondArg as String,
                    firstArg as List<*>,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            4 -> {
                GroupDetailsDialogKt.filtersTabContent(
                    secondArg as Group,
                    firstArg as List<*>,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            5 -> {
                // Tab row: the second tab is only shown for dynamic groups with filter rules
                if ((i and 0xb) != 2 || !composer.skipping) {
                    val tab = firstArg as MutableState<Int>
                    // Tab index 0 is the contacts tab and index 1 is the filters tab.
                    val z = tab.value == 0
                    Tab(
                        selected = z,
                        onClick = remember(tab) { rememberStateHolder(tab, 18) },
                        text = {
                            ScopeUpdater(changedBits, 2)(currentComposer, 0)
                        },
                        icon = GroupDetailsDialogComposables.contactsTabIcon
                    )
                    val group = secondArg as Group
                    if (group.isDynamic && !group.filterRules.isNullOrBlank()) {
                        Tab(
                            selected = tab.value == 1,
                            onClick = remember(tab) { rememberStateHolder(tab, 19) },
                            text = GroupDetailsDialogComposables.filtersTabText,
                            icon = GroupDetailsDialogComposables.filtersTabIcon
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                ActivityLauncher.launchDialog(
                    firstArg as Group,
                    secondArg as () -> Unit,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            7 -> {
                DuplicatesDialogs.MergeAllReportDialog(
                    firstArg as DuplicatesReport,
                    secondArg as () -> Unit,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            8 -> {
                dashboardScreen(
                    firstArg as ComposableContentHolder,
                    secondArg as SmsViewModel,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            9 -> {
                ContactsScreenKt.EmptyState(
                    firstArg as String,
                    secondArg as String,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            else -> {
                DashboardScreenKt.recentActivitySection(
                    firstArg as List<*>,
                    secondArg as () -> Unit,
                    composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
        }
    }
}
