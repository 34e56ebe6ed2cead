/*
 * A no-argument callback that writes its fixed, possibly null UssdConfig into a shared Compose
 * state when invoked.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.elrolio.manager.data.entity.UssdConfig

class SetConfigAction(
    private val config: UssdConfig?,
    private val state: MutableState<UssdConfig?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Every kind value, zero or not, stores the same config.
        when (kind) {
            0 -> state.value = config
            else -> state.value = config
        }
    }
}
