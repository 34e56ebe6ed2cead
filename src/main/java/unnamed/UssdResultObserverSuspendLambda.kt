/*
 * A coroutine body that sets resultFlag to true if the USSD state holds a result at the moment it
 * runs. It never clears the flag and does not wait for later changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrolio.manager.ui.viewmodels.UssdUiState
import kotlinx.coroutines.CoroutineScope
class UssdResultObserverSuspendLambda(
    private val resultFlag: MutableState<Boolean>,
    private val ussdState: State<UssdUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (ussdState.value.result != null) {
            resultFlag.value = true
        }
    }
}
