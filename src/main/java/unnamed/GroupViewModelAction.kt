/*
 * Runs one GroupViewModel dialog call per action code: 0 and 1 both open the add dialog, and codes
 * outside 0..3 close group details.
 */
package unnamed

import com.elrolio.manager.ui.viewmodels.GroupViewModel

class GroupViewModelAction(
    val viewModel: GroupViewModel,
    val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0, 1 -> viewModel.showAddDialog()
            2 -> viewModel.hideDialog()
            3 -> viewModel.hideContactSelectionDialog()
            else -> viewModel.hideGroupDetailsDialog()
        }
    }
}
