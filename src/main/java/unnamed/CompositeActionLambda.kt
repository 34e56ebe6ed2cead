/*
 * Packs several Compose callbacks into one function object that picks its behaviour by caseId and
 * reads three captured values whose types depend on the case. The generic invoke hands cases 0, 4,
 * 6 and 8 to typed overloads and runs cases 5, 7, 9 and 10 inline as state updates and view-model
 * calls.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class CompositeActionLambda(
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    caseId: Int,
) : (Any?) -> Any? {

    private val caseId = caseId

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> invoke(p1 as DisposableEffectScope)
        4 -> { invoke(p1 as LazyListScope); Unit }
        5 -> {
            (captured1 as MutableState<Boolean>).value = p1 as Boolean
            // Checking selects every contact id, while unchecking leaves the current selection
            // untouched.
            if (p1 as Boolean) {
                (captured2 as MutableState<Set<Any?>>).value = (captured0 as List<Contact>).map { it.id }.toSet()
            }
            Unit
        }
        6 -> { invoke(p1 as LazyListScope); Unit }
        // The save runs before the Boolean state is reset to false and the held value is cleared
        // to null.
        7 -> {
            (captured0 as SmsViewModel).saveSchedule(p1 as SmsSchedule)
            (captured1 as MutableState<Boolean>).value = false
            (captured2 as MutableState<Any?>).value = null
            Unit
        }
        8 -> { invoke(p1 as LazyListScope); Unit }
        // The captured log and the string argument go to resendFailedSms, then the held value is
        // cleared.
        9 -> {
            (captured0 as SmsViewModel).resendFailedSms(captured1 as SmsLog, p1 as String)
            (captured2 as MutableState<Any?>).value = null
            Unit
        }
        10 -> {
            (captured0 as UssdViewModel).saveConfig(p1 as UssdConfig)
            (captured1 as MutableState<Boolean>).value = false
            (captured2 as MutableState<Any?>).value = null
            Unit
        }
        else -> Unit
    }

    @Suppress("UNCHECKED_CAST")
    // Case 0, activity-compose's BackHandler effect, is the only disposable effect kept here.
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (caseId) {
        else -> {
            // With only an else branch, this overload registers the back callback whatever caseId
            // it holds.
            val dispatcher = captured0 as OnBackPressedDispatcher
            val lifecycleOwner = captured1 as LifecycleOwner
            val callback = captured2 as OnBackPressedCallback
            dispatcher.addCallback(lifecycleOwner, callback)
            // Removing the callback on dispose keeps it off the dispatcher once the effect leaves
            // composition.
            scope.onDispose { callback.remove() }
        }
    }

    fun invoke(scope: LazyListScope) {
        // Case 4 lists groups, case 6 lists rules, and every other case, 8 included, builds the
        // settings list from three Boolean states.
        when (caseId) {
            4 -> {
                val items = captured0 as List<Any?>
                val itemContent = captured1 as Function1<Any?, Any?>
                val onContactUpdate = captured2 as Function0<Any?>
                // Rows are keyed by Group id, so every item must be a Group and the ids must be
                // unique, since Compose rejects duplicate keys.
                scope.items(items.size, key = { (items[it] as Group).id }) { LazyItemsLambda3(0, itemContent, onContactUpdate, items)(this, it) }
            }
            6 -> {
                // Rules are read once from the state's current value when this content is built,
                // and each row is keyed by rule id.
                val rules = (captured0 as State<SmsRuleUiState>).value.rules
                val onDelete = captured1 as MutableState<Any?>
                val onEdit = captured2 as SmsRuleViewModel
                scope.items(rules.size, key = { rules[it].id }) { LazyItemsLambda3(1, onDelete, onEdit, rules)(this, it) }
            }
            else -> settingsListContent(
                captured0 as MutableState<Boolean>,
                captured1 as MutableState<Boolean>,
                captured2 as MutableState<Boolean>
            )(scope)
        }
    }
}
