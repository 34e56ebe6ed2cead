package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.elrolio.manager.ui.viewmodels.GroupViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.SmsLog
import kotlin.collections.IndexedValue
/** Composable lambdas for list items and top bar buttons. */
class TopBarActionLambda(
    private val viewModel: Any?,
    private val kind: Int  // 0=duplicates item, 1=dashboard item, 2=group top bar, 3=rule top bar
) {

    /** LazyColumn item content for kinds 0 and 1. */
    @Composable
    fun LazyItemScope.ItemContent() {
        // Every kind except 0 takes the dashboard branch, so viewModel must be DashboardData there
        // or the cast throws.
        when (kind) {
            0 -> { // duplicates
                ContactCard((viewModel as IndexedValue<Contact>).value)
            }
            else -> { // dashboard
                activityItem(viewModel as SmsLog)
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
                    content = { Icon(Icons.Default.Add, "Ajouter un groupe") },
                )
            }
            else -> { // rule
                IconButton(
                    onClick = SmsRuleAction2(viewModel as SmsRuleViewModel, 0),
                    content = { Icon(Icons.Default.Add, "Nouvelle règle") },
                )
            }
        }
    }
}
