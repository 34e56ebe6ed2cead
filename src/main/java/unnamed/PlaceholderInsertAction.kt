/*
 * Click handler that appends a placeholder token to the current SMS text through the view model,
 * then closes the menu by setting expandedState to false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * Generic placeholder insert click handler implementing kotlin.jvm.functions.Function0.
 *
 * discriminator: 0 = {prenom}, 1 = {nom}, 2 = {telephone}
 */
class PlaceholderInsertAction(
    private val viewModel: SmsViewModel,
    private val messageText: State<String>,
    private val expandedState: MutableState<Boolean>,
    private val discriminator: Int
) : () -> Unit {

    override fun invoke() {
        // Only 0 and 1 are matched explicitly; any other discriminator inserts {telephone}.
        val placeholder = when (discriminator) {
            0 -> "{prenom}"
            1 -> "{nom}"
            else -> "{telephone}"
        }
        viewModel.setMessageText(messageText.value + placeholder)
        expandedState.value = false
    }
}
