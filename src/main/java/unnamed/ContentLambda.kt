/*
 * Holds a composable's captured arguments and, when invoked, passes them back to FilterRuleCard,
 * SimpleDuplicatesDialog or ActionCard for kind 0, 1 or 2. Each public constructor fixes the kind
 * and spreads its arguments over shared slots, which invoke casts back to the types that
 * composable takes.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.SmsRuleAction

/**
 * Restart lambda that calls one of three composables again with the arguments it
 * captured, chosen by [kind].
 */
class ContentLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val onDismiss: () -> Unit,
    private val callback: Any?,
    private val changedFlags: Int,
    private val extraFlags: Int,
) {
    /**
     * Kind 0 stores the rule in primary, the items in secondary, and changed and defaults in the
     * two Int slots.
     */
    constructor(rule: FilterRule, items: List<Any?>, callback: (Any?) -> Unit, onDismiss: () -> Unit, changed: Int, defaults: Int) : this(0, rule, items, onDismiss, callback, changed, defaults)
    /**
     * Kind 2 shifts the slots: onDeleteConfirmed goes to onDismiss, onDismiss to callback, index
     * to changedFlags and changed to extraFlags, so ActionCard receives them in the constructor's
     * order.
     */
    constructor(action: SmsRuleAction, index: Int, groups: String?, onDeleteConfirmed: () -> Unit, onDismiss: () -> Unit, changed: Int) : this(2, action, groups, onDeleteConfirmed, onDismiss, index, changed)
    /**
     * Kind 1 stores onMerge in primary and onSkip in callback; invoke recasts them unchecked to
     * (Contact, Contact) -> Unit and (Int, Int, Int) -> Unit.
     */
    constructor(contacts: List<Any?>, onDismiss: () -> Unit, onMerge: (Any?, Any?) -> Unit, onSkip: (Any?, Any?, Any?) -> Unit, changed: Int, defaults: Int) : this(1, onMerge, contacts, onDismiss, onSkip, changed, defaults)

    /**
     * Draws the composable again with the captured arguments.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any kind other than 0 or 1 takes the ActionCard branch, and no branch reads extraFlags.
        when (kind) {
            // Kind 2's changedFlags holds the index.
            0 -> FilterRuleCard(
                primary as FilterRule,
                secondary as List<CustomFieldDefinition>,
                callback as (Any?) -> Unit,
                onDismiss
            )
            1 -> SimpleDuplicatesDialog(
                secondary as List<DuplicateGroup>,
                onDismiss,
                primary as (Contact, Contact) -> Unit,
                callback as (Int, Int, Int) -> Unit
            )
            else -> ActionCard(
                primary as SmsRuleAction,
                changedFlags,
                secondary as String,
                onDismiss,
                callback as () -> Unit
            )
        }
    }
}
