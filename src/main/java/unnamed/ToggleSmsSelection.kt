/*
 * Click handler for one SMS log entry: kind 0 toggles the log's id in the selected-id set, and any
 * other kind stores the log itself in selectionState.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.SmsLog

class ToggleSmsSelection(
    private val smsLog: SmsLog,
    private val selectionState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val selected = selectionState.value as Set<Long>
                // With {3, 5} and id 5 the set becomes {3}; with id 7 it becomes {3, 5, 7}. A new
                // set is assigned, so the state sees a change.
                selectionState.value = if (selected.contains(smsLog.id)) selected - smsLog.id else selected + smsLog.id
            }
            else -> selectionState.value = smsLog
        }
    }
}
