// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for a suspended FlowCollector2.emit call. On resume it stores the raw result, sets
 * label's sign bit while keeping the low bits, and passes itself back to emit with a null value.
 */
class EmitContinuation5(FlowCollector: FlowCollector2, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
  val FlowCollector: FlowCollector2 = FlowCollector

  var label: Int = 0

  var result: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    this.label = this.label or Int.MIN_VALUE
    return this.FlowCollector.emit(null, this)
  }
}
