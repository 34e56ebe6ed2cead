package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.SmsUiState
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Screen body that receives outer padding. It reads recipients, message text and send state on
 * each recomposition, and hands the phone state on for writing.
 */
class ComposeSmsContentLambda(
    val recipients: State<List<*>>,
    val viewModel: SmsViewModel,
    val phoneState: MutableState<String>,
    val messageText: State<String>,
    val uiState: State<SmsUiState>
) :
    Lambda<Unit>(3),
    Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Outer padding comes first so the 16dp inset is added inside it rather than replacing it.
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(modifier = Modifier.fillMaxWidth(), content = RecipientsCardContent(recipients, viewModel))
            Card(modifier = Modifier.fillMaxWidth(), content = PhoneCardContent(phoneState))
            // weight(1f) gives the message card all height left after the other cards and the
            // button, so the button ends at the bottom.
            Card(
                modifier = Modifier.fillMaxWidth().weight(1f),
                content = MessageCardContent(messageText, viewModel)
            )
            // sending needs a message, at least one recipient and no send in progress
            Button(
                onClick = ClickAction(9, viewModel, phoneState),
                modifier = Modifier.fillMaxWidth(),
                enabled = messageText.value.length > 0 && !recipients.value.isEmpty() && !uiState.value.isSending,
                content = SendButtonContent(uiState, recipients)
            )
        }
    }
}
