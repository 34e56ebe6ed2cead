package unnamed

import kotlinx.coroutines.flow.SharingCommand as FlowStartMode

class StartStateCheck : suspend (FlowStartMode) -> Boolean {
    /**
     * Returns true for every mode except START.
     */
    override suspend fun invoke(state: FlowStartMode): Boolean {
        return state != FlowStartMode.START
    }
}
