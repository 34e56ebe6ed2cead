/*
 * Builds the dropdown items of a contact's action menu: three items that differ only by the
 * integer passed to ContactCleanupLambda, a dialog item, a destructive item drawn in the theme's
 * error colour, and a search-results item. Click callbacks are cached so recompositions reuse the
 * same instances while their state holders stay the same. The search item appears only while the
 * search state holds a non-blank query with at least one suggestion.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

// Dropdown menu content for a contact in the contacts screen.
class ContactMenuContent(
    private val actionTarget: MutableState<Boolean>,
    private val renameState: MutableState<Boolean>,
    private val deleteState: MutableState<Set<Long>>,
    private val blockState: MutableState<Any?>,
    private val suggestions: State<List<Contact>>,
    private val viewModel: ContactViewModel,
    private val searchQuery: State<String>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        DropdownMenuItem(
            text = Callbacks.firstActionText,
            onClick = ContactCleanupLambda(viewModel, actionTarget, 0),
            leadingIcon = Callbacks.firstActionIcon
        )
        DropdownMenuItem(
            text = Callbacks.secondActionText,
            onClick = ContactCleanupLambda(viewModel, actionTarget, 1),
            leadingIcon = Callbacks.secondActionIcon
        )
        DropdownMenuItem(
            text = Callbacks.thirdActionText,
            onClick = ContactCleanupLambda(viewModel, actionTarget, 2),
            leadingIcon = Callbacks.thirdActionIcon
        )
        Divider()
        // Keyed on the three state holder objects themselves, not their values, so the callback is
        // rebuilt only if a different holder is passed in.
        val resetDialogStates = remember(
            actionTarget,
            renameState,
            deleteState
        ) { DialogStateResetAction(actionTarget, renameState, deleteState, 1) }
        DropdownMenuItem(
            text = Callbacks.dialogActionText,
            onClick = resetDialogStates,
            leadingIcon = Callbacks.dialogActionIcon
        )
        Divider()
        // The helper builds the click action and stores it in the composer itself.
        val composer = currentComposer
        // The non-short-circuit `or` makes both changed() calls run on every composition, which
        // keeps the composer's slot reads in the same order each time.
        val blockCallbackInvalid = composer.changed(actionTarget) or composer.changed(blockState)
        // Composer.Empty means nothing has been stored in this slot yet, as on the first
        // composition, so a new callback must be built.
        val cachedBlockCallback = composer.rememberedValue()
        @Suppress("UNCHECKED_CAST")
        val performBlockCallback = (
            if (blockCallbackInvalid || cachedBlockCallback === Composer.Empty) {
                ResetFieldsAction(actionTarget as MutableState<Any?>, blockState, 13).also { composer.updateRememberedValue(it) }
            } else {
                cachedBlockCallback
            }
        ) as () -> Unit
        // Read once and used for both text and icon so the two always share the same colour.
        val errorColor = MaterialTheme.colorScheme.error
        DropdownMenuItem(
            text = Callbacks.destructiveActionText,
            onClick = performBlockCallback,
            leadingIcon = Callbacks.destructiveActionIcon,
            colors = MenuDefaults.itemColors(
                textColor = errorColor,
                leadingIconColor = errorColor
            )
        )
        // A query of only spaces counts as blank and hides the item, as does an empty suggestion
        // list.
        if (searchQuery.value.isBlank().not() && suggestions.value.isNotEmpty()) {
            // The count is read when the text is drawn, so three suggestions show "Sélectionner
            // les 3 résultat(s)".
            val suggestionText: @Composable () -> Unit = { Text("Sélectionner les ${suggestions.value.size} résultat(s)") }
            val openSuggestion = remember(
                actionTarget,
                renameState,
                deleteState,
                suggestions
            ) { SelectSearchResultsAction(actionTarget, renameState, suggestions, deleteState) }
            DropdownMenuItem(
                text = suggestionText,
                onClick = openSuggestion,
                leadingIcon = Callbacks.suggestionActionIcon
            )
        }
    }
}
