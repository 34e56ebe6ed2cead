package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.TriggerType

/**
 * One setter shared by many fields, where kind picks the cast or input filter. A value of the
 * wrong type throws ClassCastException.
 */
class StateSetterLambda(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> state.value = p1 as String
            1 -> {
                // p1 is an index into the current list, and an out-of-range index throws. A copy
                // is edited and then assigned, so the state receives a new list instance.
                val index = (p1 as Number).toInt()
                val list = (state.value as List<Any?>).toMutableList()
                list.removeAt(index)
                state.value = list
            }
            2 -> state.value = p1 as String
            3 -> state.value = p1 as String
            4 -> state.value = p1 as String
            5 -> state.value = p1 as TriggerType
            6 -> state.value = p1 as String
            // The value is nullable, so null clears it.
            7 -> state.value = p1 as Int?
            8 -> state.value = p1 as String
            9 -> state.value = p1 as String
            10 -> state.value = p1 as Boolean
            11 -> state.value = p1 as Boolean
            12 -> state.value = p1 as Boolean
            13 -> state.value = p1 as String
            14 -> state.value = p1 as Boolean
            15 -> state.value = p1 as String
            16 -> state.value = p1 as String
            17 -> state.value = p1 as String
            18 -> state.value = p1 as String
            19 -> state.value = p1 as String
            20 -> {
                val s = p1 as String
                // Accepts only empty text or text that parses as Int. "12" and "-3" pass, while
                // "1a" and "3000000000" (beyond Int range) are dropped and the old value is kept.
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
            21 -> {
                val s = p1 as String
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
            22 -> {
                val s = p1 as String
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
            23 -> state.value = p1 as Boolean
            else -> {
                val s = p1 as String
                if (s.isEmpty() || s.toIntOrNull() != null) {
                    state.value = s
                }
            }
        }
    }

    /**
     * Kinds not listed here, such as 1 or 10, fall to the numeric filter rather than a plain
     * assignment.
     */
    fun invoke(s: String) {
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
     * Ignores kind and always assigns the value.
     */
    fun invoke(z: Boolean) {
        state.value = z
    }
}
