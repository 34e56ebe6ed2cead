package unnamed

class StartStateCheck : suspend (FlowStartMode) -> Boolean {
    /**
     * Returns true for every mode except START.
     */
    override suspend fun invoke(state: FlowStartMode): Boolean {
        return state != FlowStartMode.START
    }
}
