package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.elrolio.manager.data.entity.Contact
import kotlin.jvm.internal.Lambda

/** Restart lambda that re-invokes the contact dialog or the contact selection dialog. */
class ContactGroupLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val primaryList: List<*>,
    @JvmField val secondaryList: List<*>,
    @JvmField val action: Function0<*>,
    @JvmField val handler: Function<*>,
    @JvmField val extra: Any?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Kind 0 expects `handler` to be a Function2 and `extra` to be a Function0; invoke casts them
     * back accordingly.
     */
    constructor(
        contact: Contact,
        primaryList: List<*>,
        secondaryList: List<*>,
        action: Function0<*>,
        handler: Function2<*, *, *>,
        extra: Function0<*>,
        changed: Int,
        defaults: Int,
    ) : this(0, contact, primaryList, secondaryList, action, handler, extra, changed, defaults)

    /**
     * Kind 1 puts the Map in `target` and a List in `extra`, and `handler` must be a Function1.
     * The argument order matches the call in invoke.
     */
    constructor(
        primaryList: List<*>,
        target: Map<*, *>,
        secondaryList: List<*>,
        extra: List<*>,
        action: Function0<*>,
        handler: Function1<*, *>,
        changed: Int,
        defaults: Int,
    ) : this(1, target, primaryList, secondaryList, action, handler, extra, changed, defaults)

    /**
     * Compose calls this restart entry with the composer and boxed flags, which are unboxed here.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        invoke(p1 as Composer, (p2 as Number).toInt())
    }

    /**
     * `or 1` forces bit 0 of the captured changed flags so the restarted dialog recomposes instead
     * of skipping. Defaults are passed unchanged, and kind decides how target, handler and extra
     * are cast.
     */
    fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> ContactDialog(
                target as Contact,
                primaryList,
                secondaryList,
                action,
                handler as Function2<*, *, *>,
                extra as Function0<*>,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            else -> ContactDialogs.contactSelectionDialog(
                primaryList,
                target as Map<*, *>,
                secondaryList,
                extra as List<*>,
                action,
                handler as Function1<*, *>,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}
