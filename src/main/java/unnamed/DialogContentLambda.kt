/*
 * Wraps one of several composable sections behind a single invokable object: the kind chosen at
 * construction picks which section invoke() draws, and the two Any? arguments are cast to whatever
 * that section expects. The caller must pair each kind with matching argument types, since a
 * mismatch only surfaces as a ClassCastException when the section is composed. changedBits is read
 * only by kind 5, where it fills the count in the contacts tab label.
 */
package unnamed

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import com.elrolio.manager.data.entity.CustomFieldDefinition
import androidx.navigation.NavHostController
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.DashboardViewModel

internal class DialogContentLambda(private val changedBits: Int, private val firstArg: Any?, private val kind: Int, private val secondArg: Any?) {

    /**
     * Takes secondArg first and requires firstArg to be a list, then forwards every value to the
     * primary constructor in that constructor's own order.
     */
    constructor(secondArg: Any?, firstArg: List<*>, changedBits: Int, kind: Int) :
        this(changedBits, firstArg, kind, secondArg)

    @Composable
    operator fun invoke() {
        // Any kind outside 1 to 9 falls through to the recent activity section.
        when (kind) {
            // Kind 0 was navigation-compose's own restart of PopulateVisibleList (its DialogHost
            // runs it), so it is left to the library.
            1 -> {
                ContactDetailItem(
                    firstArg as Contact,
                    secondArg as () -> Unit,
                )
            }
            2 -> {
                ContactsTabContent(
                    firstArg as List<Contact>,
                    secondArg as (Contact) -> Unit
                )
            }
            3 -> {
                // Kinds 3 and 4 pass secondArg before firstArg, the reverse of the other kinds.
                FilterCriteriaCard(
                    secondArg as String,
                    firstArg as List<CustomFieldDefinition>
                )
            }
            4 -> {
                FiltersTabContent(
                    secondArg as Group,
                    firstArg as List<CustomFieldDefinition>
                )
            }
            5 -> {
                // Tab row: the second tab is only shown for dynamic groups with filter rules
                run {
                    val tab = firstArg as MutableState<Int>
                    // The first tab counts as selected when the shared index is 0 and the second
                    // when it is 1, and both tabs write that same index state through their click
                    // handlers.
                    val z = tab.value == 0
                    Tab(
                        selected = z,
                        onClick = remember(tab) { StateResetLambda(tab as MutableState<Any?>, 18) },
                        text = {
                            Text("Contacts ($changedBits)")
                        },
                        icon = GroupDetailsDialogComposables.contactsTabIcon
                    )
                    val group = secondArg as Group
                    if (group.isDynamic && !group.filterRules.isNullOrBlank()) {
                        Tab(
                            selected = tab.value == 1,
                            onClick = remember(tab) { StateResetLambda(tab as MutableState<Any?>, 19) },
                            text = GroupDetailsDialogComposables.filtersTabText,
                            icon = GroupDetailsDialogComposables.filtersTabIcon
                        )
                    }
                }
            }
            6 -> {
                // GroupDialogHeader returns something callable, and the trailing () invokes it at
                // once; firstArg may be null here.
                GroupDialogHeader(
                    firstArg as Group?,
                    secondArg as () -> Unit,
                )()
            }
            7 -> {
                MergeAllReportDialog(
                    firstArg as DuplicatesReport,
                    secondArg as () -> Unit,
                )
            }
            8 -> {
                // The navigation controller and dashboard view model are passed straight through,
                // and this class keeps no state of its own between calls.
                dashboardScreen(
                    firstArg as NavHostController,
                    secondArg as DashboardViewModel
                )
            }
            9 -> {
                EmptyState(
                    firstArg as String,
                    secondArg as String,
                )
            }
            else -> {
                RecentActivityCard(
                    firstArg as List<SmsLog>,
                    secondArg as () -> Unit,
                )
            }
        }
    }
}
