/*
 * A click action that hides a visibility flag and then starts one contact clean-up on the view
 * model, chosen by mode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.ui.viewmodels.ContactViewModel

class ContactCleanupLambda(
    private val viewModel: ContactViewModel,
    private val visible: MutableState<Boolean>,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 detects duplicates, mode 1 auto-merges them, and any other value cleans phone
        // numbers. Each branch hides the flag before starting its work.
        when (mode) {
            0 -> {
                ContactScreenState.setVisible(visible, false)
                viewModel.detectDuplicates()
            }
            1 -> {
                ContactScreenState.setVisible(visible, false)
                viewModel.autoMergeDuplicates()
            }
            else -> {
                ContactScreenState.setVisible(visible, false)
                viewModel.cleanPhoneNumbers()
            }
        }
    }
}
