package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.activation.ActivationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Body of the "Activer" click (ActivationActionLambda mode 0): hands the typed registration code to
 * ActivationManager and shows its answer. A refused code leaves the dialog open with an error; an
 * accepted one switches the dialog to its activated layout, which closes after two seconds.
 */
class ActivationCodeSubmitter(
    private val manager: ActivationManager,
    private val onComplete: () -> Unit,
    private val errorMessage: MutableState<String?>,
    private val infoMessage: MutableState<String?>,
    private val isActivating: MutableState<Boolean>,
    private val registrationCode: MutableState<String>,
    private val isActivated: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        isActivating.value = true
        errorMessage.value = null
        infoMessage.value = null
        val accepted = manager.verifyAndRegisterCode(registrationCode.value)
        isActivating.value = false
        if (accepted) {
            isActivated.value = true
            infoMessage.value = "Application activée avec succès"
            delay(2000)
            onComplete()
        } else {
            errorMessage.value = "Code d'enregistrement invalide"
        }
    }
}
