package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.elrolio.manager.data.entity.SmsTemplate
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * Items of the message card's "Modèles" menu: the three placeholders, then the saved templates
 * (picking one replaces the message) and an entry that keeps the current message as a template.
 * Every item closes the menu through expanded. kind is the index the caller passes (4, the
 * compose screen's menu); it is the only kind there is.
 */
class SmsMenuContentLambda(
    private val viewModel: SmsViewModel,
    private val messageState: State<String>,
    private val expanded: MutableState<Boolean>,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(text = { Text("Prénom {prenom}") }, onClick = PlaceholderInsertAction(viewModel, messageState, expanded, 0))
        DropdownMenuItem(text = { Text("Nom {nom}") }, onClick = PlaceholderInsertAction(viewModel, messageState, expanded, 1))
        DropdownMenuItem(text = { Text("Téléphone {telephone}") }, onClick = PlaceholderInsertAction(viewModel, messageState, expanded, 2))
        val templates = viewModel.templates.collectAsState()
        if (templates.value.isNotEmpty()) Divider()
        templates.value.forEach { template ->
            DropdownMenuItem(text = { Text(template.name) }, onClick = { viewModel.selectTemplate(template); expanded.value = false })
        }
        // A template is named after the start of its text.
        if (messageState.value.isNotBlank()) {
            Divider()
            DropdownMenuItem(
                text = { Text("Enregistrer comme modèle") },
                onClick = {
                    viewModel.saveTemplate(SmsTemplate(name = messageState.value.trim().take(30), content = messageState.value))
                    expanded.value = false
                }
            )
        }
    }
}
