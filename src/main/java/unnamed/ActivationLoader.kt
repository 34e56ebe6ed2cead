/*
 * Copies activation data from the manager into three caller-owned Compose states in a fixed order:
 * the code, the activation flag, then the remaining message count.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.activation.ActivationManager
import kotlinx.coroutines.flow.first

object ActivationLoader {

    suspend fun load(
        manager: ActivationManager,
        code: MutableState<String?>,
        activated: MutableState<Boolean>,
        remaining: MutableState<Int>
    ) {
        code.value = manager.getActivationCode()
        val isActivated = manager.isActivated
        // first() suspends until isActivated emits once and then stops collecting, so later
        // changes do not reach activated.
        activated.value = isActivated.first()
        remaining.value = manager.getRemainingMessages()
    }
}
