/*
 * Composable wrapper that picks what to draw from type: 0 shows ActivityLauncher.itemList for two
 * lists, 1 shows a RuleCard for an SmsRule, and any other value shows a scheduleItem for an
 * SmsSchedule. The target, extra and callback slots are cast to whatever the chosen branch needs.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsSchedule
import kotlin.jvm.functions.Function2

class ComposableSwitch private constructor(
    val type: Int,
    val target: Any?,
    val action: Function0<Unit>,
    val extra: Any?,
    val callback: Function<*>,
    val changed: Int
) {

    constructor(
        target: Any?,
        action: () -> Unit,
        extra: () -> Unit,
        callback: () -> Unit,
        changed: Int,
        type: Int
    ) : this(type, target, action, extra, callback, changed)

    /**
     * The list form always uses type 0, storing otherItems in extra and the two-argument callback
     * in callback.
     */
    constructor(
        items: List<*>,
        otherItems: List<*>,
        action: () -> Unit,
        callback: Function2<*, *, *>,
        changed: Int
    ) : this(0, items, action, otherItems, callback, changed)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (type) {
            0 -> {
                ActivityLauncher.itemList(
                    target as List<*>, extra as List<*>, action, callback as Function2<*, *, *>
                )
            }
            1 -> {
                RuleCard(
                    target as SmsRule, action, extra as () -> Unit, callback as () -> Unit
                )
            }
            else -> {
                scheduleItem(
                    target as SmsSchedule, action, extra as () -> Unit, callback as () -> Unit
                )
            }
        }
    }
}
