/*
 * Zero-argument callback that runs one GroupViewModel action on the captured group, chosen by kind
 * 0 to 3.
 */
package unnamed

import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.ui.viewmodels.GroupViewModel

/** Group action on [viewModel] for [group], chosen by [kind]. */
class GroupActionLambda(
    private val viewModel: GroupViewModel,
    private val group: Group,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.selectGroup(group.id)
            1 -> viewModel.showEditDialog(group)
            2 -> viewModel.deleteGroup(group)
            3 -> viewModel.showContactSelectionDialog(group.id)
            else -> {
                // Any other kind closes the details dialog first, then opens contact selection for
                // the same group.
                viewModel.hideGroupDetailsDialog()
                viewModel.showContactSelectionDialog(group.id)
            }
        }
    }
}
