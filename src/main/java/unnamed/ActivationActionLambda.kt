/*
 * Launches one of two coroutines in the given scope when called with no arguments. The choice
 * depends on a mode fixed at construction. Each public constructor packs its arguments into the
 * same nine untyped slots, and invoke casts them back to the types that constructor took. A slot's
 * meaning therefore depends on the mode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.elrolio.manager.activation.ActivationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Boolean-state constructor sets mode 1 and the ActivationManager constructor sets mode 0. The
 * slot names fit mode 0 only.
 */
class ActivationActionLambda private constructor(
    private val mode: Int,
    private val scope: CoroutineScope,
    private val error: MutableState<*>,
    private val message: MutableState<*>,
    private val success: MutableState<*>,
    private val items: MutableState<*>,
    private val manager: Any,
    private val onComplete: Any,
    private val extra: Any
) : Function0<Unit> {

    /**
     * In this form, manager holds the action, onComplete holds the list and extra holds the
     * callback.
     */
    constructor(
        scope: CoroutineScope,
        message: MutableState<Boolean>,
        error: MutableState<Boolean>,
        action: Function3<*, *, *, *>,
        list: List<*>,
        callback: Function2<*, *, *>,
        items: MutableState<Any>,
        success: MutableState<Any>
    ) : this(1, scope, error, message, success, items, action, list, callback)

    constructor(
        scope: CoroutineScope,
        manager: ActivationManager,
        onComplete: () -> Unit,
        message: MutableState<String?>,
        error: MutableState<String?>,
        items: MutableState<Boolean>,
        success: MutableState<String>,
        extra: MutableState<Boolean>
    ) : this(0, scope, error, message, success, items, manager, onComplete, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // In mode 1, message is cleared and error is raised before the load starts. Both are set
        // synchronously, before the launched coroutine runs.
        if (mode != 0) {
            (message as MutableState<Boolean>).value = false
            (error as MutableState<Boolean>).value = true
            scope.launch(block = ItemLoadCoroutine(manager as Function3<*, *, *, *>, onComplete as List<*>, extra as Function2<*, *, *>, items, success, error))
            return
        }
        // In mode 0, every slot is cast back to the type the second constructor declared and
        // handed on in that order.
        scope.launch(block = ActivationCodeSubmitter(manager as ActivationManager, onComplete as () -> Unit, message as MutableState<String?>, error as MutableState<String?>, items as MutableState<Boolean>, success as MutableState<String>, extra as MutableState<Boolean>))
    }
}
