// updateChangedFlags is published by the Compose runtime but internal to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : (Composer, Int) -> Unit {
    /**
     * Kind 0. The rule is stored as primary and the items as secondary, and changed and defaults
     * are kept as the two flag fields.
     */
    constructor(rule: FilterRule, items: List<Any?>, callback: (Any?) -> Unit, onDismiss: () -> Unit, changed: Int, defaults: Int) : this(0, rule, items, onDismiss, callback, changed, defaults)
    /**
     * Kind 2 stores its values out of order. The index goes into changedFlags, changed into
     * extraFlags, onDeleteConfirmed into onDismiss and onDismiss into callback; invoke reverses
     * this.
     */
    constructor(action: SmsRuleAction, index: Int, groups: String?, onDeleteConfirmed: () -> Unit, onDismiss: () -> Unit, changed: Int) : this(2, action, groups, onDeleteConfirmed, onDismiss, index, changed)
    /**
     * Kind 1. onMerge is stored as primary, so primary and secondary swap roles compared with kind
     * 0.
     */
    constructor(contacts: List<Any?>, onDismiss: () -> Unit, onMerge: (Any?, Any?) -> Unit, onSkip: (Any?, Any?, Any?) -> Unit, changed: Int, defaults: Int) : this(1, onMerge, contacts, onDismiss, onSkip, changed, defaults)

    /**
     * The incoming changed value is ignored, and flags come only from the captured fields.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting the low bit makes the restarted call recompose instead of skipping. Kind 2
            // applies this to extraFlags, because its changedFlags holds the index.
            0 -> filterRuleCard(
                primary as FilterRule,
                secondary as List<Any?>,
                callback as (Any?) -> Unit,
                onDismiss,
                composer,
                updateChangedFlags(changedFlags or 1),
                extraFlags
            )
            1 -> SimpleDuplicatesDialog(
                secondary as List<Any?>,
                onDismiss,
                primary as (Any?, Any?) -> Unit,
                callback as (Any?, Any?, Any?) -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1),
                extraFlags
            )
            else -> ActionCard(
                primary as SmsRuleAction,
                changedFlags,
                secondary as String?,
                onDismiss,
                callback as () -> Unit,
                composer,
                updateChangedFlags(extraFlags or 1)
            )
        }
    }
}
