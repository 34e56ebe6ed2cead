/*
 * Draws the Material back-arrow icon labelled "Retour", and builds a rules screen driven by the
 * SMS rule view model's collected UI state. The screen combines that state with two remembered
 * local holders: a flag that opens the rule dialog, and the rule waiting for delete confirmation.
 * Saving or dismissing the dialog clears the local flag before passing control to the view model.
 * The rule list, the delete buttons and the empty state all write into those same holders, which
 * closes the loop back to the dialogs.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import com.elrolio.manager.ui.viewmodels.GroupViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ArrowBackIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.ArrowBack, "Retour")
    }
}

/**
 * The SMS rules screen: the rules (switch, edit, delete), the dialog that creates a rule or edits
 * the one the view model opened, and the delete confirmation. An error shows for 3 s.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RulesScreen(navController: NavHostController) {
    val context = LocalContext.current
    // viewModel() returns the same instance on every recomposition for the current owner, so both
    // view models outlive individual frames of this screen.
    val viewModel: SmsRuleViewModel = viewModel(factory = getViewModelFactory(context))
    val groupViewModel: GroupViewModel = viewModel(factory = getViewModelFactory(context))
    // Reading uiState.value inside this function makes it recompose on every emission of the view
    // model's state flow.
    val uiState = viewModel.uiState.collectAsState()
    // Set by the add buttons; the view model's showCreateDialog opens the dialog for an edit.
    val showDialog = remember { mutableStateOf<Any?>(false) }
    // A null value means no confirmation dialog is shown.
    val ruleToDelete = remember { mutableStateOf<SmsRule?>(null) }

    // The effect is keyed on the message, so a new error cancels the running coroutine and starts
    // a fresh one. A message that changes to null starts one that does nothing.
    LaunchedEffect(uiState.value.errorMessage) {
        if (uiState.value.errorMessage != null) {
            SmsRuleDelayedUpdate(viewModel)
        }
    }

    // showDialog holds Any?, so the check compares against true: false or null leave the dialog
    // closed unless the view model itself asks for it.
    if (showDialog.value == true || uiState.value.showCreateDialog) {
        val editing = uiState.value.editingRule
        // A new rule id discards the dialog's remembered state, so its fields start from the new
        // rule. Every creation shares the null key.
        key(editing?.id) {
            SmsRuleDialog(
                rule = editing,
                actions = uiState.value.editingActions,
                groupViewModel = groupViewModel,
                onDismiss = {
                    showDialog.value = false
                    SmsRuleAction2(viewModel, 2)()
                },
                onSave = { rule, actions ->
                    showDialog.value = false
                    viewModel.saveRule(rule, actions as List<SmsRuleAction>)
                }
            )
        }
    }

    // The rule is copied into a local val so the dialog's text and confirm lambdas capture a
    // non-null rule.
    val pending = ruleToDelete.value
    if (pending != null) {
        AlertDialog(
            onDismissRequest = { ruleToDelete.value = null },
            title = { Text("Supprimer la règle") },
            text = { Text("Supprimer la règle « ${pending.name} » et ses actions ?") },
            confirmButton = { ComposeContentLambda(viewModel, pending, ruleToDelete, 7)() },
            dismissButton = { ComposableSwitchLambda(ruleToDelete as MutableState<Any?>, 16)() }
        )
    }

    // The floating button sets the same local flag that the empty state's lambda receives, and
    // either one opens the create dialog.
    Scaffold(
        topBar = { SwitchLambda2(8, navController, viewModel)() },
        floatingActionButton = {
            FloatingActionButton(onClick = { showDialog.value = true }, content = AddRuleIconLambda)
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The error line sits above both the empty state and the list, so it shows whichever
            // branch is taken.
            val error = uiState.value.errorMessage
            if (error != null) {
                Text(
                    error,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            // The empty state requires loading to be finished, so an empty list while loading
            // renders the empty LazyColumn instead.
            if (uiState.value.rules.isEmpty() && !uiState.value.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    EmptyStateMessage(Icons.Default.Sms, "Aucune règle", "Une règle agit sur les SMS reçus des numéros autorisés")
                    ComposableSwitchLambda(showDialog, 24)()
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The list items are emitted by passing this LazyListScope to the lambda
                    // object.
                    CompositeActionLambda(uiState, ruleToDelete, viewModel, 6)(this)
                }
            }
        }
    }
}
