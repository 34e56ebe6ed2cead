/*
 * Acts as a two-argument Compose restart function that replays one of three composables. Each
 * public constructor sets kind and packs its arguments into the shared first to fourth and content
 * slots. The changed bits go into primaryFlags or secondaryFlags. The generic invoke unboxes the
 * composer and flags, then the typed invoke routes by kind.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.elrolio.manager.data.entity.Group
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
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Kind 2 stores the int value in primaryFlags and moves changed to secondaryFlags, which is
     * the field this branch passes through updateChangedFlags.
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
     * Kind 1 stores items in first and the group in second; the branch reorders them to match
     * groupDialogNew's parameters, and defaults pass through unchanged.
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

    override fun invoke(p1: Any?, p2: Any?) {
        // The flags arrive boxed, so p2 is unboxed through Number before the typed overload runs.
        invoke(p1 as Composer, (p2 as Number).toInt())
    }

    fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // OR-ing 1 sets the lowest bit of the saved changed flags before updateChangedFlags
            // adjusts them, while defaults in secondaryFlags pass through as they are.
            0 -> DbQueryHelper.show(
                first as List<*>,
                second as String,
                third as String,
                fourth as String,
                content as Function2<*, *, *>,
                composer,
                updateChangedFlags(primaryFlags or 1),
                secondaryFlags,
            )
            1 -> GroupDialogs.groupDialogNew(
                second as Group,
                first as List<*>,
                third as List<*>,
                fourth as Function0<*>,
                content as Function2<*, *, *>,
                composer,
                updateChangedFlags(primaryFlags or 1),
                secondaryFlags,
            )
            else -> GroupItemViews.groupItem(
                first as Group,
                primaryFlags,
                second as Function0<*>,
                third as Function0<*>,
                fourth as Function0<*>,
                content as Function0<*>,
                composer,
                updateChangedFlags(secondaryFlags or 1),
            )
        }
    }
}
