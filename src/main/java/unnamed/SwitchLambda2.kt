/*
 * Draws one of several screen fragments picked by kind, reading its two inputs from second and
 * first and casting each to the type that branch expects. Some branches draw dialog buttons or a
 * single text line, one shows the SMS compose screen, and the rest build top app bars whose
 * titles, navigation icons and actions come from other lambda classes given a kind of their own.
 * Nothing checks that the inputs match the chosen kind, so a mismatched pair fails on its cast
 * when that branch runs.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.navigation.NavHostController
// Composable lambda bodies from several screens, selected by kind.
internal class SwitchLambda2(
    val kind: Int,
    val second: Any?,
    val first: Any?,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Any kind with no branch, such as 0, 1 or anything above 10, falls through to the USSD
        // codes bar in else.
        when (this.kind) {
            2 -> {
                val state = this.second as MutableState<*>
                val onAction = this.first as () -> Unit
                TextButton(
                    onClick = remember(state, onAction) { StateCallbackAction(onAction, state as MutableState<Boolean>, 0) },
                    content = { Text("OK") },
                )
            }
            // For example "Code" and a state holding "123" give "Code: 123"; reading value makes
            // this line recompose when the state changes.
            3 -> Text(text = (this.second as String) + ": " + ((this.first as MutableState<*>).value as String))
            4 -> ComposeSmsScreen(this.second as NavHostController, this.first as SmsViewModel)
            5 -> {
                val state = this.second as State<*>
                val viewModel = this.first as SmsViewModel
                TopAppBar(
                    title = { Text("Nouveau SMS") },
                    actions = { SwitchableComposableLambda(2, state, viewModel)(this) },
                )
            }
            6 -> {
                // The clear button shows only while the observed text is non-empty, so an empty
                // field has no icon.
                if (((this.second as State<*>).value as String).length > 0) {
                    IconButton(onClick = ContactDialogActions(this.first as ContactViewModel, 5), content = { Icon(Icons.Default.Clear, "Effacer") })
                }
            }
            7 -> {
                val titleState = this.second as State<*>
                val viewModel = this.first as GroupViewModel
                TopAppBar(
                    title = { StateContentLambda(titleState, 3)() },
                    actions = { with(TopBarActionLambda(viewModel, 2)) { TopBarActions() } },
                )
            }
            8 -> {
                val navController = this.second as NavHostController
                val viewModel = this.first as SmsRuleViewModel
                TopAppBar(
                    title = { Text("Règles") },
                    navigationIcon = { ScreenBarsLambda(navController, 2)() },
                    actions = { with(TopBarActionLambda(viewModel, 3)) { TopBarActions() } },
                )
            }
            9 -> {
                val onConfirm = this.second as (String) -> Unit
                val state = this.first as MutableState<String>
                // The click lambda reads state.value when pressed, so it sends the current text;
                // isBlank() xor true is a negation, so "  " leaves the button disabled while " a "
                // enables it.
                Button(
                    onClick = remember(onConfirm, state) { { onConfirm(state.value) } },
                    enabled = state.value.isBlank() xor true,
                    content = { Text("Renvoyer") },
                )
            }
            // A fresh closure is made on each composition, and each click builds a
            // ResultDismissAction with kind 0 and runs it at once.
            10 -> TextButton(
                onClick = { ResultDismissAction(this.second as UssdViewModel, this.first as MutableState<Boolean>, 0)() },
                content = { Text("Fermer") },
            )
            else -> {
                val navController = this.second as NavHostController
                val state = this.first as MutableState<*>
                // The add action only sets the given state to true; the caller must pass a
                // MutableState<Boolean> for that write to hold.
                TopAppBar(
                    title = { Text("Codes USSD") },
                    navigationIcon = { ScreenBarsLambda(navController, 6)() },
                    actions = { IconButton(onClick = { (state as MutableState<Boolean>).value = true }) { Icon(Icons.Default.Add, "Ajouter") } },
                )
            }
        }
    }
}
