/*
 * Builds a Group or an SmsSchedule from the editor's mutable states and passes it to onSave, whose
 * function type is cast according to kind. The states hold different things per kind: for a group,
 * typeState holds the description and valueState the dynamic flag; for a schedule, typeState holds
 * the ScheduleType and valueState the time.
 */
package unnamed

import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule

import androidx.compose.runtime.MutableState

/** Save action of the editors: kind 0 saves a group, any other kind a schedule. */
class SaveActionLambda(
    val existing: Any?,
    val onSave: Function<*>,
    val nameState: MutableState<String>,
    val textState: MutableState<String?>,
    val typeState: MutableState<*>,
    val valueState: MutableState<*>,
    val listState: MutableState<*>,
    val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // A blank name, e.g. "   ", only puts the error text in textState; onSave is not
                // called.
                if (nameState.value.isBlank()) {
                    textState.value = "Le nom est requis"
                } else {
                    val now = System.currentTimeMillis()
                    // A null existing gives id 0 and createdAt now, while an edit keeps the old id
                    // and createdAt. Name and description are trimmed, and a blank description
                    // becomes null.
                    val group = Group(
                        id = (existing as Group?)?.id ?: 0L,
                        name = nameState.value.trim(),
                        description = (typeState.value as String).trim().takeIf { it.isNotBlank() },
                        isDynamic = valueState.value as Boolean,
                        filterRules = null,
                        createdAt = (existing as Group?)?.createdAt ?: now,
                        updatedAt = now
                    )
                    // The entity's filterRules is set to null; the rules are passed as the
                    // callback's second argument instead.
                    @Suppress("UNCHECKED_CAST")
                    val callback = onSave as (Group, List<FilterRule>) -> Unit
                    // Filter rules are passed only when isDynamic is true. Otherwise an empty list
                    // is sent.
                    @Suppress("UNCHECKED_CAST")
                    callback(group, if (valueState.value as Boolean) listState.value as List<FilterRule> else emptyList())
                }
            }

            else -> {
                // No name check on this path. executeAt is set only for ONE_TIME, while
                // nextExecutionAt always comes from valueState.
                val schedule = SmsSchedule(
                    id = (existing as SmsSchedule?)?.id ?: 0L,
                    name = nameState.value,
                    message = textState.value as String,
                    scheduleType = typeState.value as ScheduleType,
                    executeAt = if (typeState.value == ScheduleType.ONE_TIME) (valueState.value as Number).toLong() else null,
                    nextExecutionAt = (valueState.value as Number).toLong(),
                    createdAt = (existing as SmsSchedule?)?.createdAt ?: System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
                // createdAt and updatedAt each read the clock separately, so for a new schedule
                // they can differ slightly.
                @Suppress("UNCHECKED_CAST")
                val callback = onSave as (SmsSchedule) -> Unit
                callback(schedule)
            }
        }
    }
}
