/*
 * Carries SmsSchedulerWorker.executeSchedule across suspensions: the fields hold state between
 * them, and invokeSuspend stores the result, sets label's top bit and re-enters executeSchedule
 * with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of SmsSchedulerWorker.executeSchedule.
class DoWorkContinuation(
    val worker: SmsSchedulerWorker,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var repository: SmsRepository? = null
    var scheduler: SmsSender? = null
    var argument: Any? = null
    var savedValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(suspendResult: Result<Any?>): Any? {
        // Stored before re-entry, so executeSchedule finds it on this object.
        result = suspendResult
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        return worker.executeSchedule(null, null, null, this)
    }
}
