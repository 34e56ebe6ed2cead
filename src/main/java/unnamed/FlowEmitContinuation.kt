@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for the collector's emit: stores the resumed result, marks the label as
 * resumed and calls emit again.
 */
internal class FlowEmitContinuation(
    val collector: FlowCollector2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Holds the last resumed result, which emit can read when it is called again.
     */
    var value: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(param: Result<Any?>): Any? {
        this.value = param
        // Setting the sign bit keeps the low label bits intact while flagging that this is a
        // resumption.
        this.label = this.label or Int.MIN_VALUE
        return this.collector.emit(null, this)
    }
}
