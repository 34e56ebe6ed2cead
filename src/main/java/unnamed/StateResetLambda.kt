package unnamed

import androidx.compose.runtime.MutableState

class StateResetLambda(
    val state: MutableState<Any?>,
    val kind: Int
) : Function0<Unit> {

    /**
     * The kind code picks the value written back to state; unlisted codes write false, and 15 goes
     * through a local copy of the state.
     */
    override fun invoke() {
        when (kind) {
            20, 21, 8 -> {
                state.value = null
            }

            15 -> {
                val s = state
                s.value = false
            }

            9, 22, 16, 13, 1, 26 -> {
                state.value = true
            }

            18 -> {
                state.value = 0
            }

            19 -> {
                state.value = 1
            }

            6 -> {
                state.value = ""
            }

            else -> {
                state.value = false
            }
        }
    }
}
