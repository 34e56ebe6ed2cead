/*
 * Defines StepIndicator and an object that captures one call's arguments and emits that call when
 * invoked. StepIndicator puts the circle above its label and hands the circle's inner content to
 * StepIndicatorItem.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer

class ComposableDelegateLambda(
    private val modifier: Modifier,
    private val flags: Int,
    private val text: String,
    private val enabled: Boolean,
    private val checked: Boolean,
    changedFlags: Int,
    extraFlags: Int
) {
    /**
     * The value stored as flags becomes StepIndicator's stepNumber.
     */
    private val content: @Composable () -> Unit = {
        StepIndicator(modifier, flags, text, enabled, checked)
    }

    @Composable
    operator fun invoke() {
        content()
    }
}

/**
 * One step of the rule dialog's header: a numbered circle (a check mark once done) and the step's
 * label; the current and completed steps are drawn in the primary colours.
 */
@Composable
fun StepIndicator(modifier: Modifier, stepNumber: Int, label: String, isActive: Boolean, isCompleted: Boolean) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(
            shape = CircleShape,
            color = when {
                isCompleted -> MaterialTheme.colorScheme.primary
                isActive -> MaterialTheme.colorScheme.primaryContainer
                else -> MaterialTheme.colorScheme.surfaceVariant
            }
        ) {
            // StepIndicatorItem receives completion, number and activity in that order, which
            // differs from StepIndicator's own parameter order.
            StepIndicatorItem(isCompleted, stepNumber, isActive)
        }
        // Unlike the circle, the label colour does not separate active from completed: either one
        // gives primary.
        Text(
            label,
            style = MaterialTheme.typography.labelSmall,
            color = if (isActive || isCompleted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
