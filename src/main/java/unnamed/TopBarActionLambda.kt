package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.elrolio.manager.ui.viewmodels.GroupViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel

/** Composable lambdas for list items and top bar buttons, plus lambda factories. */
class TopBarActionLambda(
    private val viewModel: Any?,
    private val kind: Int  // 0=duplicates item, 1=dashboard item, 2=group top bar, 3=rule top bar, 4 and up=lambda factory
) {

    /** LazyColumn item content for kinds 0 and 1. */
    @Composable
    fun LazyItemScope.ItemContent() {
        // Every kind except 0 takes the dashboard branch, so viewModel must be DashboardData there
        // or the cast throws.
        when (kind) {
            0 -> { // duplicates
                SimpleDuplicatesContent.DuplicateItem((viewModel as DuplicateDialogItem).value)
            }
            else -> { // dashboard
                DashboardSections.DashboardItem(viewModel as DashboardData)
            }
        }
    }

    /** TopAppBar action content for kinds 2 and 3. */
    @Composable
    fun RowScope.TopBarActions() {
        // Only kind 2 gets the group button; any other kind casts viewModel to SmsRuleViewModel.
        when (kind) {
            2 -> { // group
                IconButton(
                    onClick = GroupViewModelAction(viewModel as GroupViewModel, 0),
                    content = GroupIcons.actionButtonContent,
                )
            }
            else -> { // rule
                IconButton(
                    onClick = SmsRuleAction2(viewModel as SmsRuleViewModel, 0),
                    content = RuleIcons.actionButtonContent,
                )
            }
        }
    }

    /** Creates the lambda for kind 4 and the kinds after it. */
    operator fun invoke(first: Any?, second: Any?, third: Any?): Any {
        // first is only passed to this check and is not used afterwards.
        ArgumentChecks.requireArgument(first)
        // Kind 4 keeps third and drops second; every later kind keeps second and drops third.
        return if (kind == 4) {
            SuspendBlockLambda(third, viewModel as SuspendTarget, null, 11)
        } else {
            MergedLambda(16, viewModel as LambdaTarget, second)
        }
    }
}
