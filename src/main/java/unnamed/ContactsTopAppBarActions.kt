/*
 * Builds the contacts screen's top bar action icons, with one layout while selectionMode is on and
 * another while it is off. In selection mode it shows select-all and clear-selection buttons only
 * while selectedIds is non-empty, plus a button wired to selectedIds and allIdsState. Otherwise it
 * shows a menu button with its dropdown, an overflow button and a dialog button. Most click
 * handlers are lambdas from rememberStateHolder, cached in the composer and reused until their
 * MutableState changes.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

/**
 * Holds the screen's shared states and view model so Actions can read and flip them; the
 * Any?-typed states get concrete types only through casts where they are used.
 */
class ContactsTopAppBarActions(
    private val selectAllState: MutableState<Any?>,
    private val clearSelectionState: MutableState<Any?>,
    private val selectedIds: MutableState<Set<Long>>,
    private val menuExpanded: MutableState<Boolean>,
    private val overflowState: MutableState<Any?>,
    private val selectionMode: MutableState<Boolean>,
    private val filterState: MutableState<Any?>,
    private val allIdsState: State<Any?>,
    private val contactCountState: State<Any?>,
    private val viewModel: ContactViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun RowScope.Actions() {
        // Each changed/rememberedValue pair below consumes the next remembered slot, so their
        // order decides which cached lambda each button gets.
        val composer = currentComposer
        if (selectionMode.value) {
            // With an empty set only the button wired to selectedIds and allIdsState is shown.
            if (selectedIds.value.isNotEmpty()) {
                // Click handlers are rebuilt only when their state changed or nothing is remembered yet
                val selectAllChanged = composer.changed(selectAllState)
                val rememberedSelectAll = composer.rememberedValue()
                // Kind 0 makes a click set selectAllState to true.
                IconButton(
                    onClick = (if (selectAllChanged || rememberedSelectAll === Composer.Empty) rememberStateHolder(selectAllState, 0, composer) else rememberedSelectAll) as () -> Unit,
                    content = Callbacks.selectAllContent,
                )
                val clearSelectionChanged = composer.changed(clearSelectionState)
                val rememberedClearSelection = composer.rememberedValue()
                // Kind 1 makes a click set clearSelectionState to true.
                IconButton(
                    onClick = (if (clearSelectionChanged || rememberedClearSelection === Composer.Empty) rememberStateHolder(clearSelectionState, 1, composer) else rememberedClearSelection) as () -> Unit,
                    content = Callbacks.clearSelectionContent,
                )
            }
            IconButton(
                onClick = remember(selectedIds, allIdsState) { { DeferredAction(10, selectedIds, allIdsState)() } },
                content = { SelectAllIconLambda(selectedIds, allIdsState)() },
            )
        } else {
            val menuChanged = composer.changed(menuExpanded)
            val rememberedMenu = composer.rememberedValue()
            // Kind 2 sets menuExpanded to true, so the dropdown opens on the next recomposition.
            IconButton(
                onClick = (if (menuChanged || rememberedMenu === Composer.Empty) rememberStateHolder(menuExpanded, 2, composer) else rememberedMenu) as () -> Unit,
                content = Callbacks.menuContent,
            )
            // Reading the value here subscribes this composable, so it recomposes when the menu
            // opens or closes.
            val expanded = menuExpanded.value
            // The dismiss lambda has its own remembered slot, so the same state is checked again;
            // kind 3 sets menuExpanded to false.
            val dismissChanged = composer.changed(menuExpanded)
            val rememberedDismiss = composer.rememberedValue()
            // ContactMenuContent receives allIdsState and contactCountState through unchecked
            // casts to a contact list and a String.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = (if (dismissChanged || rememberedDismiss === Composer.Empty) rememberStateHolder(menuExpanded, 3, composer) else rememberedDismiss) as () -> Unit,
                content = {
                    with(ContactMenuContent(
                    menuExpanded,
                    selectionMode,
                    selectedIds,
                    filterState,
                    allIdsState as State<List<Contact>>,
                    viewModel,
                    contactCountState as State<String>,
                    )) { invoke() }
                },
            )
            val overflowChanged = composer.changed(overflowState)
            val rememberedOverflow = composer.rememberedValue()
            // Kind 4 makes a click set overflowState to true.
            IconButton(
                onClick = (if (overflowChanged || rememberedOverflow === Composer.Empty) rememberStateHolder(overflowState, 4, composer) else rememberedOverflow) as () -> Unit,
                content = Callbacks.overflowContent,
            )
            // This handler is built on each recomposition, unlike the remembered ones above.
            IconButton(
                onClick = ContactDialogActions(viewModel, 2),
                content = Callbacks.dialogActionContent,
            )
        }
    }
}

/**
 * The bar's click handlers, remembered by the caller: kind 3 closes the menu, the other kinds set
 * their flag (bulk edit, delete selection, menu, overflow menu).
 */
private fun rememberStateHolder(state: MutableState<*>, kind: Int, composer: Composer): () -> Unit {
    @Suppress("UNCHECKED_CAST")
    val holder = { (state as MutableState<Any?>).value = kind != 3 }
    // Stored in the slot the caller just read, so the next composition reuses this lambda instead
    // of building a new one.
    composer.updateRememberedValue(holder)
    return holder
}
