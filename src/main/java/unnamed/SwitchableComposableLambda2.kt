package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupFilter
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Restart lambda that re-invokes one of three composables with its captured arguments. */
class SwitchableComposableLambda2 private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val primaryFlags: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val content: Function<*>,
    @JvmField val secondaryFlags: Int,
) {

    /**
     * Kind 2 keeps `value` in primaryFlags and `changed` in secondaryFlags, the reverse of kinds 0
     * and 1, so invoke reads the two slots the other way round.
     */
    constructor(
        group: Group,
        value: Int,
        action: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        changed: Int,
    ) : this(2, group, value, action, secondAction, thirdAction, fourthAction, changed)

    /**
     * Kind 1 stores items in `first` and the group in `second`; invoke swaps them back into the
     * call's parameter order.
     */
    constructor(
        group: Group,
        items: List<*>,
        otherItems: List<*>,
        action: Function0<*>,
        callback: Function2<*, *, *>,
        changed: Int,
        defaults: Int,
    ) : this(1, items, changed, group, otherItems, action, callback, defaults)

    constructor(
        items: List<*>,
        text: String,
        secondText: String,
        thirdText: String,
        callback: Function2<*, *, *>,
        changed: Int,
        defaults: Int,
    ) : this(0, items, changed, text, secondText, thirdText, callback, defaults)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> DbQueryHelper.show(
                first as List<*>,
                second as String,
                third as String,
                fourth as String,
                content as Function2<*, *, *>,
            )
            1 -> GroupDialogNew(
                second as Group?,
                first as List<GroupFilter>,
                third as List<CustomFieldDefinition>,
                fourth as () -> Unit,
                content as (Group, List<FilterRule>) -> Unit,
            )
            else -> GroupItem(
                first as Group,
                primaryFlags,
                second as () -> Unit,
                third as () -> Unit,
                fourth as () -> Unit,
                content as () -> Unit,
            )
        }
    }
}
