/*
 * Acts as a no-argument handler whose effect on one MutableState depends on kind. Most kinds set a
 * fixed false, true, null, 0 or 1. A few step an integer, and one appends a FilterRule.
 */
package unnamed

import androidx.compose.runtime.MutableState

/**
 * kind에 따라 MutableState에 값을 설정하거나 정수 값을 하나씩 늘리고 줄이는 람다.
 */
class StateResetAction(
    private val state: MutableState<Any?>,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        // Kinds that are not listed, such as negative kinds or kinds above 28, reach the else
        // branch and set false.
        when (kind) {
            0 -> state.value = false
            1 -> {
                // Kind 1 needs the state to hold a List<FilterRule>. It stores a new list with a
                // default FilterRule at the end, so two rules become three.
                val old = state.value as List<FilterRule>
                state.value = old + FilterRule()
            }
            2 -> state.value = null
            3 -> state.value = null
            4 -> state.value = false
            5 -> state.value = true
            6 -> state.value = false
            7 -> state.value = null
            8 -> state.value = 0
            9 -> state.value = 1
            10 -> state.value = false
            11 -> state.value = true
            // Kinds 12 and 19 subtract one and kind 13 adds one, so 3 becomes 2 or 4, always
            // stored back as an Int.
            12 -> state.value = (state.value as Number).toInt() - 1
            13 -> state.value = (state.value as Number).toInt() + 1
            14 -> state.value = false
            15 -> state.value = null
            16 -> state.value = 0
            17 -> state.value = 1
            18 -> state.value = true
            19 -> state.value = (state.value as Number).toInt() - 1
            20 -> state.value = false
            21 -> state.value = 0
            22 -> state.value = 1
            23 -> state.value = true
            24 -> state.value = false
            25 -> state.value = true
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = false
            else -> state.value = false
        }
    }
}
