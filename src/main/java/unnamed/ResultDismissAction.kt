/*
 * Invoking this dismiss action hides the result by setting the shared flag to false, then asks the
 * view model to clear its result.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.elrolio.manager.ui.viewmodels.UssdViewModel


class ResultDismissAction(
  val model: UssdViewModel,
  val state: MutableState<kotlin.Boolean>,
  val kind: Int
) : Function0<Unit> {
  override fun invoke() {
    when (kind) {
      // Every branch does the same two steps, so kind has no effect on the outcome; the flag is
      // lowered before clearResult runs.
      0 -> when (kind) {
        0 -> {
          state.value = false
          model.clearResult()
        }
        else -> {
          state.value = false
          model.clearResult()
        }
      }
      else -> {
        when (kind) {
          0 -> {
            state.value = false
            model.clearResult()
          }
          else -> {
            state.value = false
            model.clearResult()
          }
        }
      }
    }
  }
}
