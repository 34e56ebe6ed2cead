/*
 * Holds the suspension state for DataStoreImpl.readData. On resumption it stores the result, marks
 * label, and calls readData again with itself. The Suppress line lets the class extend
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Etat de continuation de DataStoreImpl.readData().
 */
class DismissEffectContinuation(
    @JvmField val owner: DataStoreImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var savedFirst: Any? = null
    @JvmField var savedSecond: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The or operation keeps the low bits of label and only sets the sign bit: label 1 becomes
        // Int.MIN_VALUE + 1.
        label = label or Integer.MIN_VALUE
        return owner.readData(this)
    }
}
