/*
 * Keeps the suspended locals of DialogUtils.awaitFirst between resumes. Each resume stores the
 * result and re-enters awaitFirst with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * DialogUtils.awaitFirst에서 사용하는 상태 머신 Continuation.
 * label |= Int.MIN_VALUE로 재개를 표시하고 awaitFirst를 다시 호출한다.
 */
class ProcessContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var owner: FirstValueCollector? = null
    var block: ((Any?, Any?) -> Any?)? = null
    var ref: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The whole Result wrapper is stored, not an unwrapped value.
        this.result = result
        // Only the top bit is added and the low bits stay the same, so label 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return DialogUtils.awaitFirst(null, null, this)
    }
}
