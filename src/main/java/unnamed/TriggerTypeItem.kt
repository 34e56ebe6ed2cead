package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.TriggerType

/**
 * Shows three trigger options, and the one equal to selected is marked. Any other value marks
 * none.
 */
class TriggerTypeItem(

    private val selected: TriggerType,

    private val onSelect: (TriggerType) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    // Composable item content, callable through the plain item function type
    private val body = composableLambdaInstance(416711191, true, @Composable {
        Text(
            text = "Type de déclencheur",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge
        )
        // This gap of 8 dp matches the spacing between the options.
        Spacer(modifier = Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The indices 0, 1 and 2 given to TriggerTypeClickAction follow the order exact match,
            // keyword, regex. Keep them in step when reordering.
            TriggerTypeOption(
                "Texte exact", "Le message doit correspondre exactement",
                selected == TriggerType.EXACT_MATCH, TriggerTypeClickAction(onSelect, 0)
            )
            TriggerTypeOption(
                "Mot-clé", "Le message contient le mot-clé",
                selected == TriggerType.KEYWORD, TriggerTypeClickAction(onSelect, 1)
            )
            TriggerTypeOption(
                "Expression régulière", "Utilise une regex pour matcher",
                selected == TriggerType.REGEX, TriggerTypeClickAction(onSelect, 2)
            )
        }
    })

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The scope and the incoming flags are unused, and 0 is always passed.
        body.invoke(composer, 0)
    }
}
