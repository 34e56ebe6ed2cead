/*
 * Captures the arguments of one of two contact dialogs so the same call can be replayed later.
 * Each public constructor fixes a kind tag and stores its arguments in shared untyped fields. Kind
 * 0 is the contact dialog and kind 1 the selection dialog. invoke then casts the fields back
 * according to that tag. The field meaning differs by kind: target holds a Contact for kind 0 but
 * a map of custom fields keyed by id for kind 1.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomField
import com.elrolio.manager.data.entity.CustomFieldDefinition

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
) {

    /**
     * Kind 0 requires extra to be a no-argument function, because invoke casts it to () -> Unit
     * for ContactDialog's last parameter.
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
     * Kind 1 receives the map as target and the id list as extra; invoke casts extra to List<Long>
     * for ContactSelectionDialog.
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
     * Draws the dialog again with the captured arguments; kind decides how target, handler and
     * extra are cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            // Only the two public constructors set kind, to 0 or 1, so the else branch serves kind
            // 1.
            0 -> ContactDialog(
                target as Contact,
                primaryList as List<CustomFieldDefinition>,
                secondaryList as List<ContactCustomField>,
                action as () -> Unit,
                handler as (Contact, List<ContactCustomField>) -> Unit,
                extra as () -> Unit,
            )
            else -> ContactSelectionDialog(
                primaryList as List<Contact>,
                target as Map<Long, List<ContactCustomField>>,
                secondaryList as List<CustomFieldDefinition>,
                extra as List<Long>,
                action as () -> Unit,
                handler as (List<Long>) -> Unit,
            )
        }
    }
}
