/*
 * Builds the SMS composition screen. ComposeSmsScreen collects the view model's flows into Compose
 * state and keeps the SIM slot and a snackbar host locally. It hands these to
 * ComposeSmsContentLambda, which stacks the recipient, SIM and message cards above the send
 * button. User actions go back to SmsViewModel, and collectAsState recomposes the screen when its
 * flows emit. A group-selection dialog sits over the scaffold while the UI state asks for it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.ui.viewmodels.SmsUiState
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.ui.viewmodels.getViewModelFactory

/**
 * Holds the state objects rather than their values, so the .value reads inside invoke tie
 * recomposition of this content to those states.
 */
class ComposeSmsContentLambda(
    val recipients: State<List<*>>,
    val viewModel: SmsViewModel,
    val phoneState: MutableState<Int>,
    val messageText: State<String>,
    val uiState: State<SmsUiState>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(modifier = Modifier.fillMaxWidth(), content = { RecipientsCardLambda(recipients, viewModel) })
            Card(modifier = Modifier.fillMaxWidth(), content = { SimFilterCardContent(phoneState) })
            // weight(1f) gives the message card whatever height the other two cards and the button
            // leave, so the column exactly fills the space inside the padding.
            Card(
                modifier = Modifier.fillMaxWidth().weight(1f),
                content = { SmsComposeCardContent(messageText, viewModel)(this) }
            )
            // sending needs a message, at least one recipient and no send in progress
            Button(
                onClick = { DeferredAction(9, viewModel, phoneState)() },
                modifier = Modifier.fillMaxWidth(),
                enabled = messageText.value.length > 0 && !recipients.value.isEmpty() && !uiState.value.isSending,
                content = { SendButtonContent(uiState, recipients) }
            )
        }
    }
}

/**
 * The SMS tab: recipients, SIM slot (0 or 1, SIM 1 first), message and the send button, with the
 * group choice in a dialog and the view model's messages in a snackbar.
 */
@Composable
fun ComposeSmsScreen(navController: NavHostController, viewModel: SmsViewModel = viewModel(factory = getViewModelFactory(LocalContext.current))) {
    // Each collectAsState subscribes to one view-model flow for as long as this screen is
    // composed.
    val uiState = viewModel.uiState.collectAsState()
    val recipients = viewModel.recipients.collectAsState()
    val messageText = viewModel.messageText.collectAsState()
    val groups = viewModel.groups.collectAsState()
    // The SIM slot lives in the screen, not the view model, so it goes back to 0 whenever the
    // screen leaves composition.
    val simSlot = remember { mutableStateOf(0) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on both messages: whenever either text changes, the effect cancels any run still in
    // progress and starts again, while the same message arriving twice in a row does not restart
    // it.
    LaunchedEffect(uiState.value.successMessage, uiState.value.errorMessage) {
        UiMessageEffect(uiState, snackbarHostState, viewModel)
    }
    if (uiState.value.showGroupSelectionDialog) {
        Dialog(onDismissRequest = ViewModelActionLambda(viewModel, 0)) {
            // The chosen item is cast to Group and only its id reaches the view model; an item of
            // any other type would throw ClassCastException.
            GroupSelectionSurfaceLambda(groups.value, ViewModelActionLambda(viewModel, 0)) { group ->
                viewModel.setRecipientsFromGroup((group as Group).id)
            }()
        }
    }
    // The Scaffold computes the padding for its top bar and snackbar area, and the content applies
    // it before adding its own 16 dp.
    Scaffold(
        topBar = { SwitchLambda2(5, recipients, viewModel)() },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        ComposeSmsContentLambda(recipients, viewModel, simSlot, messageText, uiState)(paddingValues)
    }
}
