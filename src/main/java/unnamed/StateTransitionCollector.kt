/*
 * Handles each emitted value as a suspending callback, branching on the value's type and, for qk0
 * values, on the state held in stateMachine.h.
 */
package unnamed

class StateTransitionCollector(private val stateMachine: ol0) : suspend (sk0) -> Unit {
    override suspend fun invoke(value: sk0) {
        if (value is qk0) {
            // A ct state throws; unmatched states fall through with no effect.
            when (val state = (stateMachine.h.value as wp0)) {
                is qo -> { /* ignore */ }
                is de0 -> { if (state === value.a) stateMachine.f() }
                // Matches by identity with nt0.a, not by type.
                nt0.a -> stateMachine.f()
                is ct -> throw IllegalStateException("Can't read in final state.")
                else -> {}
            }
        } else if (value is rk0) {
            stateMachine.b(value)
        }
    }
}
