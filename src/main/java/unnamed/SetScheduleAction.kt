/*
 * Callback that, when invoked, writes the captured schedule into the shared mutable state, so
 * composables reading it recompose.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.SmsSchedule

class SetScheduleAction(
    private val schedule: SmsSchedule,
    private val state: MutableState<SmsSchedule>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        state.value = schedule
    }
}
