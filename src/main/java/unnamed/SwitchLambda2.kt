package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.GroupViewModel
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel

// Composable lambda bodies from several screens and navigation hosts, selected by kind.
internal class SwitchLambda2(
    val kind: Int,
    val second: Any?,
    val first: Any?,
) {
    /**
     * The scope goes into second and the entry into first, which is the order kind 1 reads them
     * back.
     */
    constructor(entry: e70, scope: AnimatedContentScope) : this(1, scope, entry)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Each kind casts second and first to fixed types, so a mismatched pair throws
        // ClassCastException during composition.
        when (this.kind) {
            0 -> (this.second as eq).o(this.first as e70)
            1 -> {
                val entry = this.first as e70
                (entry.f as mi).n(this.second as AnimatedContentScope, entry)
            }
            2 -> {
                val state = this.second as MutableState<*>
                val onAction = this.first as () -> Unit
                TextButton(
                    onClick = remember(state, onAction) { DismissAction(onAction, state, 0) },
                    content = ButtonLabelContent.label,
                )
            }
            // The state's value must be a non-null String, or the cast fails.
            3 -> Text(text = (this.second as String) + ": " + ((this.first as MutableState<*>).value as String))
            4 -> DialogUtils.ComposeSmsScreenContent(this.second as q70, this.first as SmsViewModel)
            5 -> {
                val state = this.second as State<*>
                val viewModel = this.first as SmsViewModel
                TopAppBar(
                    title = ComposableLambdaConstants.composeSmsTitle,
                    actions = { SwitchableComposableLambda(2, state, viewModel)() },
                )
            }
            6 -> {
                // The icon shows once the text has any character, whitespace included.
                if (((this.second as State<*>).value as String).length > 0) {
                    IconButton(onClick = ContactDialogActions(this.first as ContactViewModel, 5), content = ComposableConstants.iconButtonContent)
                }
            }
            7 -> {
                val titleState = this.second as State<*>
                val viewModel = this.first as GroupViewModel
                TopAppBar(
                    title = { GroupsTopBarTitle(titleState, 3)() },
                    actions = { TopBarActionLambda(viewModel, 2)() },
                )
            }
            8 -> {
                val navController = this.second as q70
                val viewModel = this.first as SmsRuleViewModel
                TopAppBar(
                    title = RuleIcons.title,
                    navigationIcon = { ScreenBarsLambda(navController, 2)() },
                    actions = { TopBarActionLambda(viewModel, 3)() },
                )
            }
            9 -> {
                val onConfirm = this.second as (String) -> Unit
                val state = this.first as MutableState<String>
                Button(
                    onClick = remember(onConfirm, state) { ConfirmSelectionAction(onConfirm, state, 1) },
                    enabled = state.value.isBlank() xor true,
                    content = ButtonContentSingletons.resendButtonContent,
                )
            }
            // This click action is not remembered, so each recomposition builds a new one.
            10 -> TextButton(
                onClick = ResultDismissAction(this.second as UssdViewModel, this.first as MutableState<*>, 0),
                content = UssdComposables.textButtonContent,
            )
            else -> {
                val navController = this.second as q70
                val state = this.first as MutableState<*>
                TopAppBar(
                    title = UssdComposables.ussdTitle,
                    navigationIcon = { ScreenBarsLambda(navController, 6)() },
                    actions = { ConfirmButtonContent(state, 2)() },
                )
            }
        }
    }
}
