package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

/** Text callbacks of the contacts screen handed to the view model; kind 1 is the search field. */
class ViewModelLambda(
    private val viewModel: ContactViewModel,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            else -> viewModel.onSearchQueryChange(text)
        }
    }
}

/**
 * Click callbacks of the contacts screen: 2 opens the custom fields, 3 opens the add dialog, 5
 * clears the search, any other kind closes the contact dialog.
 */
class ContactDialogActions(
    private val viewModel: ContactViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> viewModel.showManageFieldsDialog()
            3 -> viewModel.showAddDialog()
            5 -> viewModel.onSearchQueryChange("")
            else -> viewModel.hideDialog()
        }
    }
}

/** Writes of the contacts screen's own flags. */
object ContactScreenState {
    fun setVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }
}

/** Menu item "Sélectionner": closes the menu and enters selection mode with nothing selected. */
class DialogStateResetAction(
    private val menuExpanded: MutableState<Boolean>,
    private val selectionMode: MutableState<Boolean>,
    private val selectedIds: MutableState<Set<Long>>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        selectionMode.value = kind == 1
        selectedIds.value = emptySet()
    }
}

/** Menu item shown while searching: selects every contact the search found. */
class SelectSearchResultsAction(
    private val menuExpanded: MutableState<Boolean>,
    private val selectionMode: MutableState<Boolean>,
    private val results: State<List<Contact>>,
    private val selectedIds: MutableState<Set<Long>>
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        selectionMode.value = true
        selectedIds.value = results.value.map { it.id }.toSet()
    }
}

/** Icon of the select-all toggle of the selection bar. */
class SelectAllIconLambda(
    private val selectedIds: MutableState<Set<Long>>,
    private val contacts: State<*>
) {
    @Composable
    operator fun invoke() {
        val allSelected = selectedIds.value.size == (contacts.value as List<*>).size
        Icon(
            imageVector = if (allSelected) Icons.Default.CheckBox else Icons.Default.CheckBoxOutlineBlank,
            contentDescription = if (allSelected) "Tout désélectionner" else "Tout sélectionner"
        )
    }
}

/** Navigation icon of the contacts bar: in selection mode, leaves it and clears the selection. */
class ContactsNavigationIcon(
    private val selectionMode: MutableState<*>,
    private val selectedIds: MutableState<*>,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        if (selectionMode.value == true) {
            IconButton(
                onClick = ResetFieldsAction(selectionMode as MutableState<Any?>, selectedIds as MutableState<Any?>, 12)
            ) {
                CloseIconContentLambda.Content()
            }
        }
    }
}

/** Labels and icons of the contacts screen's bar, menus and button. */
object Callbacks {
    val fabContent: @Composable () -> Unit = { Icon(Icons.Default.Add, contentDescription = "Ajouter un contact") }

    // Selection bar: bulk edit, then delete the selection.
    val selectAllContent: @Composable () -> Unit = { EditIconLambda3() }

    val clearSelectionContent: @Composable () -> Unit = { DeleteSelectionIcon.instance() }

    // The menu (cleanup, selection, delete all), the import menu and the custom fields.
    val menuContent: @Composable () -> Unit = { ContactsOptionsIcon() }

    val overflowContent: @Composable () -> Unit = { Icon(Icons.Default.FileDownload, contentDescription = "Importer") }

    val dialogActionContent: @Composable () -> Unit = { Icon(Icons.Default.Label, contentDescription = "Champs personnalisés") }

    val firstActionText: @Composable () -> Unit = { Text("Détecter les doublons") }

    val firstActionIcon: @Composable () -> Unit = { MergeIconComposable() }

    val secondActionText: @Composable () -> Unit = { Text("Fusion automatique") }

    val secondActionIcon: @Composable () -> Unit = { Icon(Icons.Default.AutoFixHigh, contentDescription = null) }

    val thirdActionText: @Composable () -> Unit = { Text("Nettoyer les numéros") }

    val thirdActionIcon: @Composable () -> Unit = CleaningIconLambda.instance

    val dialogActionText: @Composable () -> Unit = { Text("Sélectionner") }

    val dialogActionIcon: @Composable () -> Unit = { Icon(Icons.Default.Checklist, contentDescription = null) }

    val destructiveActionText: @Composable () -> Unit = { Text("Supprimer tous les contacts") }

    val destructiveActionIcon: @Composable () -> Unit = { Icon(Icons.Default.DeleteForever, contentDescription = null) }

    val suggestionActionIcon: @Composable () -> Unit = { Icon(Icons.Default.SelectAll, contentDescription = null) }
}

/** The search field's slots and the card shown while a search limits the selection. */
object ContactsScreenSingletons {
    val searchPlaceholder: @Composable () -> Unit = { Text("Rechercher un contact...") }

    val searchLeadingIcon: @Composable () -> Unit = { SearchIconContent() }

    val searchCardContent: @Composable ColumnScope.() -> Unit = {
        Text(
            "La sélection porte sur les résultats de la recherche",
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
