/*
 * Writes one incoming value into a single Compose MutableState, using the fixed kind code to
 * choose how. Most kinds cast the value and store it as is. A few check or convert it first: they
 * filter decimal text, clamp parsed numbers into day, month, hour or minute ranges, turn a Boolean
 * into its text, or ignore the value and flip the stored flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.Contact

class FieldUpdateLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // kind never changes after construction, so each instance always takes the same branch; a
        // value of the wrong type throws ClassCastException from the cast.
        when (kind) {
            0 -> {
                state.value = value as Boolean
            }

            1 -> {
                state.value = value as String
            }

            2 -> {
                val text = value as String
                // Empty text is let through so the field can be cleared; otherwise only digits
                // with at most one dot pass, e.g. "12.5" or ".5" is stored while "1.2.3" or "12a"
                // leaves the state unchanged.
                if (text.isEmpty() || text.matches(Regex("^\\d*\\.?\\d*\$"))) {
                    state.value = text
                }
            }

            3 -> {
                state.value = value as String
            }

            4 -> {
                // Stores the text "true" or "false", not a Boolean.
                state.value = (value as Boolean).toString()
            }

            5 -> {
                state.value = value as String
            }

            9, 13, 14, 15, 17, 19 -> {
                state.value = value as Boolean
            }

            6, 7, 10, 16 -> {
                state.value = value as String
            }

            8, 18 -> {
                state.value = value as String
            }

            11 -> {
                val enabled = value as Boolean
                state.value = enabled
            }

            12 -> {
                state.value = value as Contact
            }

            // Text that does not parse leaves the state untouched; numbers are clamped, e.g. "45"
            // stores 31 and "0" stores 1.
            20 -> {
                (value as String).toIntOrNull()?.let { state.value = it.coerceIn(1, 31) }
            }

            // Turns a one-based month into a zero-based index: "1" stores 0, "13" is clamped to
            // 11.
            21 -> {
                (value as String).toIntOrNull()?.let { state.value = (it - 1).coerceIn(0, 11) }
            }

            22 -> {
                (value as String).toIntOrNull()?.let { state.value = it }
            }

            23, 25 -> {
                (value as String).toIntOrNull()?.let { state.value = it.coerceIn(0, 23) }
            }

            24, 26 -> {
                (value as String).toIntOrNull()?.let { state.value = it.coerceIn(0, 59) }
            }

            27 -> {
                state.value = value as String
            }

            28 -> {
                // The argument is ignored; the state must already hold a Boolean or this cast
                // throws.
                val current = state.value as Boolean
                state.value = current.not()
            }

            else -> {
                // Any kind not listed above stores the value as a String.
                state.value = value as String
            }
        }
    }
}
