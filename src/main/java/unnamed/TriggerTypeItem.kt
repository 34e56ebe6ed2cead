/*
 * Renders the trigger-type picker. A label comes first, followed by three option cards: exact
 * text, keyword and regular expression. The card whose type equals selected is highlighted. Each
 * card receives a TriggerTypeClickAction built with its index (0 to 2) and a lambda that casts the
 * received value back to TriggerType before passing it to onSelect. TriggerTypeOption draws the
 * card frame, and TriggerTypeOptionContent draws its inside.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.TriggerType
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

class TriggerTypeItem(

    private val selected: TriggerType,

    private val onSelect: (TriggerType) -> Unit
) {

    // Item content of the rule dialog's first step
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = "Type de déclencheur",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Highlighting is an equality test against selected, so at most one card is
            // highlighted. If selected matches none of the three types, no card is highlighted.
            TriggerTypeOption(
                "Texte exact", "Le message doit correspondre exactement",
                selected == TriggerType.EXACT_MATCH, TriggerTypeClickAction(0) { onSelect(it as TriggerType) }
            )
            TriggerTypeOption(
                "Mot-clé", "Le message contient le mot-clé",
                selected == TriggerType.KEYWORD, TriggerTypeClickAction(1) { onSelect(it as TriggerType) }
            )
            TriggerTypeOption(
                "Expression régulière", "Utilise une regex pour matcher",
                selected == TriggerType.REGEX, TriggerTypeClickAction(2) { onSelect(it as TriggerType) }
            )
        }
    }
}

/** One trigger choice: a card around TriggerTypeOptionContent, outlined when selected. */
@Composable
fun TriggerTypeOption(title: String, description: String, selected: Boolean, onSelect: () -> Unit) {
    // The selected card is marked by its container color: primaryContainer when selected,
    // surfaceVariant otherwise. Clicking anywhere on the card calls onSelect.
    Card(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // The same onSelect goes to the content object, so both the card and its content can
        // trigger the selection. The object is built on each composition and invoked in its own
        // scope.
        with(TriggerTypeOptionContent(selected, onSelect, title, description)) { invoke() }
    }
}
