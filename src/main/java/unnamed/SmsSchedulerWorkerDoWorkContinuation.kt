/*
 * Keeps doWork's repository, current scheduled SMS and iterator between suspensions; invokeSuspend
 * stores the resume result, flags label and calls doWork again with this object so work continues
 * from the saved step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of SmsSchedulerWorker.doWork and resumes it.
class SmsSchedulerWorkerDoWorkContinuation(
   @JvmField val worker: SmsSchedulerWorker,
   completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
   @JvmField var workerRef: SmsSchedulerWorker? = null
   @JvmField var repository: SmsRepository? = null
   @JvmField var scheduled: ScheduledSms? = null
   @JvmField var iterator: Iterator<*>? = null
   var result: Result<Any?> = Result.success(null)
   @JvmField var label: Int = 0

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result
      // Or-ing in Int.MIN_VALUE sets the sign bit and keeps the step number in the low bits.
      this.label = this.label or Int.MIN_VALUE
      return this.worker.doWork(this)
   }
}
