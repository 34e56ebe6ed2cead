/*
 * Writes a value into one MutableState, with kind deciding how the value is cast or checked first.
 * Most kinds cast the argument to String, Boolean, Int? or TriggerType and assign it. Kind 1
 * removes a list element by index. Kinds 20 to 22 and any unlisted kind store only empty or
 * integer strings. The String and Boolean overloads are chosen for arguments of those static
 * types.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.TriggerType

/**
 * Because it implements (Any?) -> Unit, an instance can be passed as a one-argument callback. A
 * value of the wrong type for kind throws ClassCastException.
 */
class StateSetterLambda(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = value as String
            1 -> {
                // value is an index into the current list, and an out-of-range index throws. A copy
                // is edited and then assigned, so the state receives a new list instance.
                val index = (value as Number).toInt()
                val list = (state.value as List<Any?>).toMutableList()
                list.removeAt(index)
                state.value = list
            }
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as TriggerType
            6 -> state.value = value as String
            // Kind 7 is the only cast in this overload that accepts null.
            7 -> state.value = value as Int?
            8 -> state.value = value as String
            9 -> state.value = value as String
            10 -> state.value = value as Boolean
            11 -> state.value = value as Boolean
            12 -> state.value = value as Boolean
            13 -> state.value = value as String
            14 -> state.value = value as Boolean
            15 -> state.value = value as String
            16 -> state.value = value as String
            17 -> state.value = value as String
            18 -> state.value = value as String
            19 -> state.value = value as String
            20 -> {
                val s = value as String
                // toIntOrNull rejects text that is not a whole number or lies outside Int range.
                // For example, "-5" and "" are stored, while "4.5", "12a" and "3000000000" leave
                // the state unchanged.
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
            21 -> {
                val s = value as String
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
            22 -> {
                val s = value as String
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
            23 -> state.value = value as Boolean
            else -> {
                val s = value as String
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
        }
    }

    fun invoke(s: String) {
        // Kinds not listed here, such as 1, 5 or 10, fall through to else and get the
        // integer-string check instead of the cast used in the generic overload.
        when (kind) {
            0 -> state.value = s
            2 -> state.value = s
            3 -> state.value = s
            4 -> state.value = s
            6 -> state.value = s
            8 -> state.value = s
            9 -> state.value = s
            13 -> state.value = s
            15 -> state.value = s
            16 -> state.value = s
            17 -> state.value = s
            18 -> state.value = s
            19 -> state.value = s
            20 -> if (s.isEmpty() || s.toIntOrNull() != null) { state.value = s }
            21 -> if (s.isEmpty() || s.toIntOrNull() != null) { state.value = s }
            22 -> if (s.isEmpty() || s.toIntOrNull() != null) { state.value = s }
            else -> if (s.isEmpty() || s.toIntOrNull() != null) { state.value = s }
        }
    }

    /**
     * Stores the flag without looking at kind.
     */
    fun invoke(z: Boolean) {
        state.value = z
    }
}
