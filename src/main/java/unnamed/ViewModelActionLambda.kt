package unnamed

import com.elrolio.manager.ui.viewmodels.SmsViewModel

// Runs one of the recipient/group actions of the view model, selected by kind.
class ViewModelActionLambda(
    private val viewModel: SmsViewModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 hides the group dialog and 1 clears recipients. Any other value shows the group
        // dialog.
        when (kind) {
            0 -> viewModel.hideGroupSelectionDialog()
            1 -> viewModel.clearRecipients()
            else -> viewModel.showGroupSelectionDialog()
        }
    }
}
