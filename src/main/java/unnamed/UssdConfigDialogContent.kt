/*
 * Holds the text and flag states of a USSD config form, the config being edited, which may be
 * null, and the callback that takes the result. Invoking it draws the save button and passes every
 * one of those values to a UssdConfigSaveAction used as its click handler.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.UssdConfig
import androidx.compose.material3.Text

internal class UssdConfigDialogContent(
    val firstInput: MutableState<String>,
    val secondInput: MutableState<String>,
    val simSlotState: MutableState<String>,
    val ussdCodeState: MutableState<String>,
    val phoneState: MutableState<String>,
    val messageState: MutableState<String>,
    val delayState: MutableState<String>,
    val repeatState: MutableState<String>,
    val activeState: MutableState<Boolean>,
    val config: UssdConfig?,
    val onConfirm: (UssdConfig) -> Unit,
) {

    // Confirm button, enabled only while both required inputs are filled in.
    @Composable
    operator fun invoke() {
        // Keyed on every state, the config and the callback, so the handler is rebuilt only when
        // one of those objects is replaced.
        val onClick = remember(this.firstInput, this.secondInput, this.onConfirm, this.config, this.simSlotState, this.ussdCodeState, this.phoneState, this.messageState, this.delayState, this.repeatState, this.activeState) {
            UssdConfigSaveAction(this.firstInput, this.secondInput, this.simSlotState, this.ussdCodeState, this.phoneState, this.messageState, this.delayState, this.repeatState, this.activeState, this.config, this.onConfirm)
        }
        // Both inputs need a non-whitespace character; reading their values makes the button
        // recompose as the user types.
        Button(onClick = onClick, enabled = (firstInput.value.isBlank() xor true) && (secondInput.value.isBlank() xor true), content = { Text("Enregistrer") })
    }

}
