package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.TriggerType

/**
 * Lazy-list item that draws the pattern field for a trigger. The text and the change callback come
 * from the caller, and this item holds no text of its own.
 */
class TriggerPatternField(
    val triggerType: TriggerType,
    val text: String,
    val onValueChange: Function1<String, Unit>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the change bits for this call report nothing changed and the composer may skip, the
        // item is reused as is.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1447505640,
                    changed,
                    -1,
                    "com.elrolio.manager.ui.dialogs.Step1Configuration.<anonymous>.<anonymous>.<anonymous> (SmsRuleDialog.kt:432)"
                )
            }
            val modifier = Modifier.fillMaxWidth()
            val type = TriggerType.REGEX
            // Every trigger type other than REGEX gets a single-line field.
            val triggerType = this.triggerType
            // Regular expressions may span several lines
            val singleLine = triggerType != type
            OutlinedTextFieldKt.OutlinedTextField(
                text,
                onValueChange,
                modifier,
                false,
                false,
                null,
                AddActionDialogLambdas.patternLabel as Function2<Composer, Int, Unit>,
                ComposableLambdaKt.composableLambda(composer, -1524008751, true, ActionTypeChipLabel(triggerType, 2)),
                AddActionDialogLambdas.patternLeadingIcon as Function2<Composer, Int, Unit>,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                singleLine,
                0,
                0,
                null,
                null,
                null,
                composer,
                114819456,
                0,
                0,
                8257080
            )
            // This closes the trace event opened at the top when tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
