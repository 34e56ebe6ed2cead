/*
 * Continuation that re-enters owner.load when resumed, holding the result, a label and saved
 * values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    val owner: ContactFileImporter,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedValue: Any? = null
    var savedOwner: ContactFileImporter? = null
    var savedHelper: SavedHelper? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits.
        this.label = this.label or Int.MIN_VALUE
        return owner.load(null, this)
    }
}
