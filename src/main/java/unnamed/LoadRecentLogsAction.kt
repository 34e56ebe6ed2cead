/*
 * A two-argument suspend lambda that calls loadRecentLogs on the captured DashboardViewModel and
 * ends with Unit without suspending; invoke builds a fresh copy bound to the given continuation
 * and runs it at once, and create ignores its value argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.elrolio.manager.ui.viewmodels.DashboardViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class LoadRecentLogsAction(
   @JvmField val viewModel: DashboardViewModel,
   completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
   @Suppress("UNCHECKED_CAST")
   public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
      return LoadRecentLogsAction(this.viewModel, completion as Continuation<Any?>) as Continuation<Unit>
   }

   public override fun invoke(p1: Any?, p2: Any?): Any? {
      return (this.create(p1, p2 as Continuation<*>) as LoadRecentLogsAction).invokeSuspend(Result.success(Unit))
   }

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      COROUTINE_SUSPENDED
      // A failed resume result is rethrown here, so loadRecentLogs does not run after a failure.
      result.throwOnFailure()
      this.viewModel.loadRecentLogs()
      return Unit
   }
}
