package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Wraps one StepIndicator call so it can be passed as a composable. Each invocation draws it with
 * the values captured at construction.
 */
class ComposableDelegateLambda(
    private val modifier: Modifier,
    private val flags: Int,
    private val text: String,
    private val enabled: Boolean,
    private val checked: Boolean,
    changedFlags: Int,
    extraFlags: Int
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        SmsRuleDialogKt.StepIndicator(modifier, flags, text, enabled, checked)
    }

    // A composable lambda runs as a (Composer, Int) function, so the caller's composer is handed on.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
