/*
 * Renders one of several small pieces of Compose UI, chosen by the integer kind and fed by three
 * untyped slots that each branch casts to the types it expects. These pieces are a navigation bar,
 * dialog confirm buttons, a title, a top bar, icon buttons and an effect. Most buttons hand their
 * click to ComposeActionLambda, passing the same three values plus an action code. The click
 * behaviour therefore lives there, while this class decides layout, label, colour and enabled
 * state. Some branches wrap that action in remember keyed on the three inputs, so it is rebuilt
 * only when one changes; others build a new one on each recomposition. Any kind above 11 or below
 * 0 falls through to the USSD delete button.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.ui.viewmodels.ContactUiState
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
/**
 * The meaning of first, second and third depends entirely on kind: values of other types throw
 * ClassCastException at the cast in invoke, and branches cast without a question mark (kinds 2, 5,
 * 6 and 9) also throw on null.
 */
class ComposeContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) {
    /**
     * OptIn is required because TopAppBar and DatePickerState are experimental Material3 API, and
     * the suppression covers generic casts such as List<BottomNavItem> and MutableState<Boolean>,
     * which the runtime cannot check.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Each branch is tied to one action code in ComposeActionLambda (3, 4, 6, 8, 11, 12, 14,
        // 16, 17), so changing the slot order here means changing it there too.
        when (kind) {
            // Bottom navigation bar of the main screen
            0 -> NavigationBar {
                // A null back stack entry gives a null destination and no selected item; otherwise
                // an item is selected when its route matches the destination or any parent graph
                // in its hierarchy, so it stays highlighted on nested screens.
                val destination = (second as NavBackStackEntry?)?.destination
                (first as List<BottomNavItem>).forEach { item ->
                    NavigationBarItem(
                        selected = destination?.hierarchy?.any { it.route == item.route } == true,
                        onClick = ComposeActionLambda(item, destination, third, 0),
                        icon = { Icon(item.icon, item.label) },
                        label = { Text(item.label) },
                        alwaysShowLabel = false
                    )
                }
            }

            // Confirm button of the contact dialog's date picker
            1 -> {
                val datePickerState = first as DatePickerState?
                val dateState = second as MutableState<*>?
                val dialogState = third as MutableState<*>?
                val onConfirm = remember(datePickerState, dateState, dialogState) {
                    // Remembering on the three inputs keeps the same click object across
                    // recompositions until the picker state or either dialog state is replaced.
                    ComposeActionLambda(datePickerState, dateState, dialogState, 3)
                }
                TextButton(
                    onClick = onConfirm,
                    content = { Text("OK") }
                )
            }

            // Apply button of the custom field filter dialog
            2 -> {
                val onApply = first as Function2<*, *, *>?
                val fieldIdState = second as MutableState<*>
                val valueState = third as MutableState<*>
                val onClick = remember(onApply, fieldIdState, valueState) {
                    ComposeActionLambda(onApply, fieldIdState, valueState, 4)
                }
                // Enabled only with a chosen field id and a value holding a non-whitespace
                // character, e.g. id 5 with "  " stays disabled; the value must be a non-null
                // String or the cast throws.
                Button(
                    onClick = onClick,
                    enabled = (fieldIdState.value as Long?) != null && !(valueState.value as String).isBlank(),
                    content = { Text("Appliquer") }
                )
            }

            // Confirm button of the group details dialog
            3 -> {
                val onConfirm = first as Function1<*, *>?
                val contact = second as Contact?
                val dialogState = third as MutableState<*>?
                val onClick = remember(onConfirm, contact, dialogState) {
                    // Code 6 performs the removal; the error container colour marks it as
                    // destructive.
                    ComposeActionLambda(onConfirm, contact, dialogState, 6)
                }
                Button(
                    onClick = onClick,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                    content = { Text("Retirer") }
                )
            }

            // Confirm button of the manage fields dialog
            4 -> {
                val onConfirm = first as Function1<*, *>?
                val definition = second as CustomFieldDefinition?
                val dialogState = third as MutableState<*>?
                val onClick = remember(onConfirm, definition, dialogState) {
                    // Code 8 performs the deletion of the given definition.
                    ComposeActionLambda(onConfirm, definition, dialogState, 8)
                }
                Button(
                    onClick = onClick,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                    content = { Text("Supprimer") }
                )
            }

            // Effects of the contacts screen
            5 -> {
                val uiState = first as State<*>
                // Read on every recomposition, so the flag below tracks the current UI state.
                val showImportDialog = (uiState.value as ContactUiState).showImportDialog
                val importDialogState = second as MutableState<*>?
                val onShowImportDialog = remember(uiState, importDialogState) {
                    // Remembered on the two states so the effect block keeps one instance while
                    // they are unchanged.
                    ImportDialogDismissEffect(importDialogState as MutableState<Boolean>, uiState as State<ContactUiState>)
                }
                // showImportDialog is the only key: each time it flips, the running effect is
                // cancelled and the block starts again.
                LaunchedEffect(showImportDialog, onShowImportDialog)
            }

            // Title of the contacts screen
            6 -> if ((first as MutableState<Boolean>).value) {
                // In selection mode the title counts the set in second, e.g. three chosen contacts
                // show "3 sélectionné(s)".
                Text("${((second as MutableState<*>).value as Set<*>).size} s\u00e9lectionn\u00e9(s)")
            } else {
                // Otherwise it counts the list in third, e.g. 42 contacts show "Contacts (42)".
                Text("Contacts (${((third as State<*>).value as List<*>).size})")
            }

            // Confirm button of the rules screen
            7 -> Button(
                onClick = ComposeActionLambda(
                    first as SmsRuleViewModel?,
                    second as SmsRule?,
                    third as MutableState<*>?,
                    11
                ),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                content = { Text("Supprimer") }
            )

            // Confirm button of the schedules screen
            8 -> Button(
                onClick = ComposeActionLambda(
                    first as SmsViewModel?,
                    second as SmsSchedule?,
                    third as MutableState<*>?,
                    12
                ),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                content = { Text("Supprimer") }
            )

            // Top bar of the schedules screen
            9 -> TopAppBar(
                title = { StateContentLambda(first as State<*>?, 4)() },
                navigationIcon = { ScreenBarsLambda(second as NavHostController, 3)() },
                actions = { IconButton(onClick = { (third as MutableState<Boolean>).value = true }) { Icon(Icons.Default.Add, "Nouvelle planification") } }
            )

            // Action icon of the SMS history screen
            10 -> {
                // The same state both goes to action code 14 and chooses the icon below, so the
                // click and the icon agree.
                val iconState = second as MutableState<*>?
                IconButton(
                    onClick = ComposeActionLambda(
                        first as NavHostController?,
                        iconState,
                        third as MutableState<*>?,
                        14
                    )
                ) {
                    // Close shows only when the value is exactly true; a null state or any other
                    // value shows the back arrow.
                    Icon(if (iconState?.value == true) Icons.Default.Close else Icons.Default.ArrowBack, "Retour")
                }
            }

            // Dialog button of the SMS history screen
            11 -> TextButton(
                onClick = ComposeActionLambda(
                    first as SmsViewModel?,
                    second as MutableState<*>?,
                    third as MutableState<*>?,
                    16
                ),
                content = { Text("Supprimer") }
            )

            // Dialog button of the USSD screen
            else -> TextButton(
                onClick = ComposeActionLambda(
                    first as UssdViewModel?,
                    second as UssdConfig?,
                    third as MutableState<*>?,
                    17
                ),
                content = { Text("Supprimer") }
            )
        }
    }
}
