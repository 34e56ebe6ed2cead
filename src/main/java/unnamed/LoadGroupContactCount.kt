package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.ui.viewmodels.GroupViewModel

/**
 * Body of GroupItemWithCount's LaunchedEffect: follows the group's member count until the effect
 * is cancelled.
 */
suspend fun loadGroupContactCount(viewModel: GroupViewModel, group: Group, count: MutableState<Int>) {
    viewModel.getContactCountForGroup(group.id).collect { count.value = it }
}
