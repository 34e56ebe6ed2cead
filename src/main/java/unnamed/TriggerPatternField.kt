/*
 * Shows an outlined, full-width text field for editing a trigger pattern inside a lazy list item.
 * The text and its change callback come from the constructor, so the field only shows what the
 * caller passes in and reports edits back through the callback. The trigger type picks the
 * placeholder example and whether input is kept to one line.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.TriggerType
import androidx.compose.runtime.Composer

class TriggerPatternField(
    val triggerType: TriggerType,
    val text: String,
    val onValueChange: Function1<String, Unit>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        val modifier = Modifier.fillMaxWidth()
        val type = TriggerType.REGEX
        val triggerType = this.triggerType
        // Regular expressions may span several lines
        val singleLine = triggerType != type
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = modifier,
            label = AddActionDialogLambdas.patternLabel,
            // The placeholder shows an example for the chosen trigger type.
            placeholder = {
                Text(
                    when (triggerType) {
                        // The when must name every TriggerType constant to compile, so adding a
                        // constant requires a new placeholder here.
                        TriggerType.EXACT_MATCH -> "Texte exact du message"
                        TriggerType.KEYWORD -> "Mot-clé, ex. : SOLDE"
                        TriggerType.REGEX -> "Expression régulière, ex. : ^CODE\\d+$"
                    }
                )
            },
            leadingIcon = AddActionDialogLambdas.patternLeadingIcon,
            singleLine = singleLine
        )
    }
}
