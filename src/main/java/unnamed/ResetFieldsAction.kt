/*
 * Writes a fixed pair of values into two caller-owned Compose states, with the constructor's kind
 * choosing the pair. Kinds 0 to 7 select a field or schedule type, or reset the value. Kinds 8 and
 * 9 append a template token to the text. Kinds 16 to 18 set a time range that ends now. The
 * remaining kinds reset flags. The states are untyped, so the caller must read each one back as
 * the type its kind writes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.ScheduleType

class ResetFieldsAction(

    private val valueState: MutableState<Any?>,

    private val extraState: MutableState<Any?>,

    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 clears the choice to null and empties the extra text.
                valueState.value = null
                extraState.value = ""
            }

            // Kinds 1 to 5 each store one FieldType and clear the extra state.
            1 -> {
                valueState.value = FieldType.TEXT
                extraState.value = false
            }

            2 -> {
                valueState.value = FieldType.NUMBER
                extraState.value = false
            }

            3 -> {
                valueState.value = FieldType.DATE
                extraState.value = false
            }

            4 -> {
                valueState.value = FieldType.SELECTOR
                extraState.value = false
            }

            5 -> {
                valueState.value = FieldType.BOOLEAN
                extraState.value = false
            }

            // Kinds 6 and 7 store a ScheduleType instead of a FieldType, so the same state pair
            // can also serve a schedule picker.
            6 -> {
                valueState.value = ScheduleType.ONE_TIME
                extraState.value = false
            }

            7 -> {
                valueState.value = ScheduleType.DAILY
                extraState.value = false
            }

            8 -> {
                // The text is appended to the current value. If the value is null, Kotlin's
                // String?.plus produces "null{prenom}". A non-String value throws
                // ClassCastException.
                valueState.value = (valueState.value as String?) + "{prenom}"
                extraState.value = false
            }

            9 -> {
                valueState.value = (valueState.value as String?) + "{nom}"
                extraState.value = false
            }

            10 -> {
                // Kinds 10 and 11 write the same values.
                valueState.value = false
                extraState.value = ""
            }

            11 -> {
                valueState.value = false
                extraState.value = ""
            }

            12 -> {
                valueState.value = false
                extraState.value = emptySet<Any?>()
            }

            13 -> {
                valueState.value = false
                extraState.value = true
            }

            14 -> {
                valueState.value = false
                extraState.value = null
            }

            15 -> {
                valueState.value = null
                extraState.value = false
            }

            16 -> {
                // Both ends are computed from a single read of the clock, so the span is exactly
                // 86,400,000 ms (24 h). valueState receives the start and extraState receives the
                // end.
                val now = System.currentTimeMillis()
                valueState.value = now - 86400000L
                extraState.value = now
            }

            17 -> {
                val now = System.currentTimeMillis()
                // 604,800,000 ms is 7 × 24 h, giving a seven-day window that ends now.
                valueState.value = now - 604800000L
                extraState.value = now
            }

            18 -> {
                val now = System.currentTimeMillis()
                // 2,592,000,000 ms is 30 × 24 h, giving a thirty-day window.
                valueState.value = now - 2592000000L
                extraState.value = now
            }

            19 -> {
                // Kind 19 clears both ends of the range to null.
                valueState.value = null
                extraState.value = null
            }

            20 -> {
                valueState.value = false
                extraState.value = null
            }

            21 -> {
                valueState.value = false
                extraState.value = null
            }

            else -> {
                // Kinds 20 and 21, and any number not listed above, end up with the same values.
                valueState.value = false
                extraState.value = null
            }
        }
    }
}
