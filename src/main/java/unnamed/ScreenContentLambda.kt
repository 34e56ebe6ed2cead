/*
 * Defers one of two composable bodies, a list or a single SMS schedule item, chosen by kind at
 * construction and run when invoked.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.SmsSchedule

class ScreenContentLambda private constructor(private val kind: Int,
    private val flags: Int, private val subject: Any?, private val onAction: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val changedFlags: Int
) {
    /**
     * List variant: kind 0, with request kept in flags and passed first to listContent.
     */
    constructor(request: Int, items: List<Any?>, onAction: () -> Unit, onSelect: (Any?) -> Unit, changedFlags: Int
) : this(0, request, items, onAction, onSelect, changedFlags) {
    }

    /**
     * Schedule variant: kind 1, with changedFlags stored in flags and defaultFlags stored in
     * changedFlags.
     */
    constructor(schedule: SmsSchedule, onAction: () -> Unit, onSelect: (Any?) -> Unit, changedFlags: Int, defaultFlags: Int
) : this(1, changedFlags, schedule, onAction, onSelect, defaultFlags) {
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            // Any kind other than 0 casts subject to SmsSchedule.
            0 -> ActivityLauncher.listContent(flags, subject as List<Any?>, onAction, onSelect)
            else -> DbQueryHelper.scheduleItem(subject as SmsSchedule, onAction, onSelect)
        }
    }
}
