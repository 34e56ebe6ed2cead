/*
 * Shows the USSD result in a full-width card in the surfaceVariant colour. UssdCardLambda builds
 * the column and card, and UssdCardContent fills the card by reading state.value, casting it to
 * UssdUiState and printing its result. Because the state is read during composition, a new value
 * recomposes the text.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.UssdUiState

/**
 * USSD screen: a full-width column holding a card in the surface-variant colour.
 */
class UssdCardLambda(private val state: State<*>) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                ),
            ) {
                // A new UssdCardContent is built on each composition and invoked with the card's
                // ColumnScope.
                UssdCardContent(state)(this)
            }
        }
    }
}

/** Contenu de la carte de UssdCardLambda: la réponse de l'opérateur, ou le message d'attente dépassée. */
class UssdCardContent(private val state: State<*>) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A null result shows an empty text, and a state value that is not a UssdUiState fails the
        // cast.
        Text((state.value as UssdUiState).result ?: "", modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.bodyLarge)
    }
}
