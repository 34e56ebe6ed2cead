/*
 * Either fills a LazyListScope with items or, for kind 2, applies a custom field map to the
 * selected contacts. The public constructors place their arguments into four shared slots, and
 * each branch casts them back, so a kind must be paired with the slot types its branch expects.
 * invoke(Any?) is the function-type entry point: kind 2 handles the map itself, and every other
 * kind forwards to invoke(LazyListScope).
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * Fills a `LazyColumn` with one of several item lists, chosen by [kind]. Kind 2 instead
 * applies custom field values to the selected contacts, clears the selection and
 * closes both dialogs.
 */
class LazyListBuilder private constructor(
    private val kind: Int,
    private val source: Any?,
    private val state: State<*>,
    private val extra: Any?,
    private val target: Any?,
) : (Any?) -> Any? {

    /**
     * For kind 2, source is the ContactViewModel, state the selected id set, and extra and target
     * the two dialog flags; for kind 3, source is a State holding the list and target a
     * ContactViewModel, while higher kinds expect an SmsViewModel instead.
     */
    constructor(kind: Int, state: MutableState<*>, otherState: MutableState<*>, source: Any?, target: Any?) :
        this(kind, source, state, otherState, target)

    /**
     * Kind 0 puts the selected set in extra and the callback in target.
     */
    constructor(items: List<Any?>, selected: Set<Any?>, callback: (Any?) -> Unit, state: MutableState<*>) :
        this(0, items, state, selected, callback)

    /**
     * Callback goes to target and otherCallback to extra; branch 1 hands them to LazyItemsLambda
     * in their original order.
     */
    constructor(items: List<Any?>, callback: (Any?) -> Unit, otherCallback: (Any?) -> Unit, state: State<*>) :
        this(1, items, state, otherCallback, callback)

    fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val list = source as List<Any?>
                // Keys and content types come from LazyItemsLambda2 with FIELD_ID_17 and NULL_18,
                // which in ContactSelectors give a CustomFieldDefinition id and null.
                scope.items(
                    list.size,
                    LazyItemsLambda2(list, 9, ContactSelectors.FIELD_ID_17) as (Int) -> Any,
                    LazyItemsLambda2(list, 10, ContactSelectors.NULL_18) as (Int) -> Any?,
                    { LazyItemsLambda(list, extra as Set<Any?>, target as (Any?) -> Unit, state as MutableState<*>)(this, it) },
                )
            }
            1 -> {
                val list = source as List<Any?>
                // With no key, items are keyed by position, and every content type is null.
                scope.items(
                    list.size,
                    null,
                    { null },
                    { LazyItemsLambda(list, target as (Any?) -> Unit, extra as (Any?) -> Unit, state)(this, it) },
                )
            }
            3 -> {
                // The list is read from the State once, at this call, and the item lambdas capture
                // that snapshot.
                val contacts = (source as State<*>).value as List<Any?>
                scope.items(
                    contacts.size,
                    LazyItemsLambda2(contacts, 13, ContactSelectors.CONTACT_KEY_6) as (Int) -> Any,
                    LazyItemsLambda2(contacts, 14, ContactSelectors.NULL_16) as (Int) -> Any?,
                    { LazyItemsLambda(contacts, state as MutableState<*>, extra as MutableState<*>, target as ContactViewModel, 2)(this, it) },
                )
            }
            else -> {
                // Each row is keyed by its SmsSchedule id; LazyColumn requires those keys to be
                // unique within the list.
                val smsList = (source as State<*>).value as List<Any?>
                scope.items(
                    smsList.size,
                    { (smsList[it] as SmsSchedule).id },
                    { null },
                    { LazyItemsLambda(smsList, state as MutableState<*>, extra as MutableState<*>, target as SmsViewModel, 3)(this, it) },
                )
            }
        }
    }

    /**
     * Kind 2 passes every selected id to bulkUpdateCustomField before emptying the selection, so
     * the update still sees the ids, then sets both dialog flags to false.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            2 -> {
                val customFieldValues = input as Map<Long, String>
                val viewModel = source as ContactViewModel
                val selected = state as MutableState<Set<Long>>
                viewModel.bulkUpdateCustomField(selected.value.toList(), customFieldValues)
                selected.value = emptySet()
                val dialogState = extra as MutableState<Boolean>
                dialogState.value = false
                (target as MutableState<Boolean>).value = false
            }
            else -> invoke(input as LazyListScope)
        }
        // Returns Unit for every kind, including the ones that fill a list.
        return Unit
    }
}
