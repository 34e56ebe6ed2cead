/*
 * Marks drawing as finished and flushes the queued callbacks under one lock, so the flag and the
 * queue always change together.
 */
package unnamed

import java.util.concurrent.Executor

import kotlin.jvm.functions.Function0

class FullyDrawnReporter(executor: Executor, reportFullyDrawn: Function0<Unit>) {
  val lock: Any = Any()

  var executor: Executor? = null

  var callback: Function0<Unit>? = null

  var isFullyDrawnReported: Boolean = false

  val pendingReportDrawnCallbacks: ArrayList<Function0<Unit>> = ArrayList()

  public fun runPendingActions() {
    synchronized(lock) {
      isFullyDrawnReported = true

      for (callback in pendingReportDrawnCallbacks) {
        callback.invoke()
      }
      // Clearing after the loop means each queued callback runs only once.
      pendingReportDrawnCallbacks.clear()
    }
  }
}
