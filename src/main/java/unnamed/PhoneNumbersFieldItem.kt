/*
 * Draws one lazy-list item with a medium-weight label, a 4 dp gap, and a full-width outlined text
 * field. The field shows fieldValue and reports each edit to onValueChange. Its label, placeholder
 * and leading icon come from RuleDialogLambdas.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight

/**
 * Element du LazyColumn de l'etape de configuration d'une regle :
 * champ "Numeros autorises".
 */
class PhoneNumbersFieldItem(
    val fieldValue: String,
    val onValueChange: (String) -> Unit
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Text(
            text = "Numéros autorisés",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The field keeps no text of its own and only displays fieldValue, so typed input appears
        // only if the caller feeds onValueChange back into that value. With minLines 3 and
        // maxLines 5, the field starts three lines tall, grows to five, and scrolls beyond that.
        OutlinedTextField(
            value = fieldValue,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = RuleDialogLambdas.numbersLabel,
            placeholder = RuleDialogLambdas.numbersPlaceholder,
            leadingIcon = RuleDialogLambdas.numbersLeadingIcon,
            maxLines = 5,
            minLines = 3
        )
    }
}
