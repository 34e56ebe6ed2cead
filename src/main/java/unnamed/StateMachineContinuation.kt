@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * ContactFileImporter의 runImport 메서드에 사용되는 상태 머신 Continuation.
 * 재개되면 결과를 저장하고 runImport를 다시 호출한다.
 */
class StateMachineContinuation(
    private val owner: ContactFileImporter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var previous: ContactFileImporter? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this continuation as resumed, so runImport continues from label
        // instead of starting over.
        label = label or Int.MIN_VALUE
        return owner.runImport(this)
    }
}
