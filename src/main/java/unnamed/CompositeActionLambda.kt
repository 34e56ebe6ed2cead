package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Each caseId selects one lambda body, and captured0..captured2 take the types that case casts
 * them to. A mismatch fails with ClassCastException.
 */
class CompositeActionLambda(
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    private val caseId = caseId

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> invoke(p1 as DisposableEffectScope)
        1 -> { invoke(p1 as Throwable); Unit }
        2 -> {
            val entry = p1 as e70
            val destination = entry.f
            // Only a80 destinations are handled; any other destination yields null.
            if (destination !is a80) {
                null
            } else {
                val navigator = captured0 as b90
                entry.d()
                CoroutineHelper.ensureActive(captured2)
                val newDest = navigator.c(destination)
                // A null lookup yields null, and an unchanged destination returns the original
                // entry. A new entry is built only when the destination differs.
                if (newDest == null) null else if (newDest == destination) entry else {
                    val navigatorState = navigator.b()
                    val newArgs = newDest.c(entry.d())
                    Converters.createEntry(navigatorState.h.a, newDest, newArgs, navigatorState.h.j(), navigatorState.h.p)
                }
            }
        }
        3 -> invoke(p1 as DisposableEffectScope)
        4 -> { invoke(p1 as LazyListScope); Unit }
        5 -> {
            (captured1 as MutableState<Boolean>).value = p1 as Boolean
            if (p1 as Boolean) {
                (captured2 as MutableState<Set<Any?>>).value = (captured0 as List<Contact>).map { CursorUtil.toContactRecord(it) }.toSet()
            }
            Unit
        }
        6 -> { invoke(p1 as LazyListScope); Unit }
        // After saving, the flag is reset to false and the held item is cleared, in that order.
        7 -> {
            (captured0 as SmsViewModel).saveSchedule(p1 as SmsSchedule)
            (captured1 as MutableState<Boolean>).value = false
            (captured2 as MutableState<Any?>).value = null
            Unit
        }
        8 -> { invoke(p1 as LazyListScope); Unit }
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
        11 -> { invoke(p1 as Throwable); Unit }
        else -> {
            invoke(p1 as Throwable); Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (caseId) {
        0 -> {
            val dispatcher = captured0 as ka0
            val lifecycleOwner = captured1 as p10
            val callback = captured2 as n6
            dispatcher.a(lifecycleOwner, callback)
            // The result holds the same callback that was just registered, so disposal can undo
            // this registration.
            RemoveCallbackOnDispose(callback, 1)
        }
        else -> {
            val entries = captured0 as SnapshotStateList<e70>
            val entry = captured1 as e70
            // The entry is added when the effect starts. The result gets the same list and entry
            // so disposal can reverse the add.
            entries.add(entry)
            val navigator = captured2 as fq
            RemoveEntryOnDispose(navigator, entry, entries)
        }
    }

    fun invoke(scope: LazyListScope) {
        when (caseId) {
            4 -> {
                val items = captured0 as List<Any?>
                val keyFn = ContactSelectors.contactKey
                // A key provider is built only when a key function exists; otherwise items get no
                // explicit keys.
                val keyProvider = if (keyFn != null) LazyItemsLambda2(items, 5, keyFn) else null
                val contentType = LazyItemsLambda2(items, 6, ContactSelectors.contactType)
                val itemContent = captured1 as Function1<Any?, Any?>
                val onContactUpdate = captured2 as Function0<Any?>
                scope.items(items.size, keyProvider, contentType, composableLambdaInstance(-632812321, true, LazyItemsLambda3(0, itemContent, onContactUpdate, items)))
            }
            6 -> {
                val rules = (captured0 as State<SmsRuleUiState>).value.rules
                val ruleKeyFn = FieldDefaults.ruleKey
                val keyProvider = if (ruleKeyFn != null) LazyItemsLambda2(rules, 17, ruleKeyFn) else null
                val contentType = LazyItemsLambda2(rules, 18, FieldDefaults.ruleContentType)
                val onDelete = captured1 as MutableState<Any?>
                val onEdit = captured2 as SmsRuleViewModel
                scope.items(rules.size, keyProvider, contentType, composableLambdaInstance(-632812321, true, LazyItemsLambda3(1, onDelete, onEdit, rules)))
            }
            else -> settingsListContent(
                captured0 as MutableState<Boolean>,
                captured1 as MutableState<Boolean>,
                captured2 as MutableState<Boolean>
            )(scope)
        }
    }

    fun invoke(value: Throwable?) {
        when (caseId) {
            1 -> {
                (captured0 as Function1<Throwable?, Unit>).invoke(value)
                val channel = captured1 as ImageViewHelper
                (channel.fallbackTint as CollectorCompletion).completeExceptionally(value)
                // Hand every element still queued to the undelivered-element handler.
                while (true) {
                    val pending = (channel.fallbackTint as CollectorCompletion).takeResult()
                    if (pending is PendingMarker) break
                    if (pending == null) break
                    (captured2 as Function2<Any?, Throwable?, Unit>).invoke(pending, value)
                }
            }
            11 -> {
                if (captured0 != CoroutineSentinel.EMPTY) {
                    val result = (captured1 as CoroutineOwner).onError
                    CoroutineHelper.ensureActive(captured2)
                    throw NullPointerException()
                }
            }
            else -> {
                val handler = captured0 as Function1<Throwable?, Unit>
                val context = captured2 as CoroutineContext
                // The handler runs only when wrapHandler returns a non-null value.
                DbUtil.wrapHandler(handler, captured1, null)?.let { CoroutineRunner.run(context, it) }
            }
        }
    }
}
