/*
 * Lays out the contacts screen and ties its state to the view model. ContactsScreen collects the
 * view model's flows as Compose state and keeps local flags for selection, menus and the delete
 * and bulk-edit dialogs. It hands those to the top bar, to the body built by ContactsScreenContent
 * and to the dialogs drawn after the Scaffold. The body is a search field, an optional notice card
 * and then either an empty-state message or the lazy list. Some dialogs follow uiState flags from
 * the view model, others the local flags.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import kotlinx.coroutines.launch

/**
 * ContactsScreen passes its selection-mode flag as isSearchActive: while it is true the search
 * field is disabled, and the card shows only when the query is also not blank.
 */
fun ContactsScreenContent(
    searchQuery: State<String>,
    isSearchActive: MutableState<Boolean>,
    viewModel: ContactViewModel,
    contacts: State<List<Contact>>,
    selection: MutableState<Set<Long>>
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        Modifier
            .fillMaxSize()
            .padding(paddingValues),
        Arrangement.Top
    ) {
        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = ViewModelLambda(viewModel, 1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = !isSearchActive.value,
            placeholder = ContactsScreenSingletons.searchPlaceholder,
            leadingIcon = ContactsScreenSingletons.searchLeadingIcon,
            trailingIcon = { SwitchLambda2(6, searchQuery, viewModel)() },
            singleLine = true
        )
        // This tests isBlank while the empty-state texts test isEmpty, so a query of two spaces
        // hides the card yet still picks the "Aucun résultat" texts.
        if (isSearchActive.value && !searchQuery.value.isBlank()) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                content = ContactsScreenSingletons.searchCardContent
            )
        }

        // The test is on the filtered list, so a search with no match shows the empty state even
        // when contacts exist.
        if (contacts.value.isEmpty()) {
            EmptyState(
                if (searchQuery.value.isEmpty()) "Aucun contact" else "Aucun résultat",
                if (searchQuery.value.isEmpty()) "Ajoutez vos premiers contacts ou importez-les depuis votre téléphone" else "Aucun contact ne correspond à votre recherche"
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = { LazyListBuilder(3, selection, isSearchActive, contacts, viewModel).invoke(this) }
            )
        }
    }
}

/**
 * The Contacts tab: search, list, selection, the add/edit dialog, the cleanup and import menus,
 * custom fields, bulk edit and the delete confirmations.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactsScreen(navController: NavHostController) {
    val context = LocalContext.current
    // viewModel returns the instance held by the current ViewModelStoreOwner, so recomposition
    // reuses it instead of building a new one.
    val viewModel: ContactViewModel = viewModel(factory = getViewModelFactory(context))
    val uiState = viewModel.uiState.collectAsState()
    // The filtered list drives the body, while the full list goes to the delete-selected and
    // delete-all handlers.
    val contacts = viewModel.filteredContacts.collectAsState()
    val allContacts = viewModel.contacts.collectAsState()
    val searchQuery = viewModel.searchQuery.collectAsState()
    val customFieldDefinitions = viewModel.customFieldDefinitions.collectAsState()
    val currentContactCustomFields = viewModel.currentContactCustomFields.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Selection mode and the ids of the selected contacts.
    val selectionMode = remember { mutableStateOf(false) }
    // The same state object goes to the body, the top bar and the delete and bulk-edit handlers,
    // so a change made by one is seen by all.
    val selectedIds = remember { mutableStateOf(emptySet<Long>()) }
    val menuExpanded = remember { mutableStateOf(false) }
    // These flags are typed Any? and read with == true, so only a Boolean true opens the menu or
    // dialog; false, null or any other value keeps it closed.
    val importMenuExpanded = remember { mutableStateOf<Any?>(false) }
    val showBulkEditDialog = remember { mutableStateOf<Any?>(false) }
    val showDeleteSelectedDialog = remember { mutableStateOf<Any?>(false) }
    val showDeleteAllDialog = remember { mutableStateOf<Any?>(false) }
    // Text typed into the delete-all confirmation; dismissing that dialog clears it, so the next
    // opening starts empty.
    val deleteAllConfirmText = remember { mutableStateOf("") }

    // The phone's contacts are read only with READ_CONTACTS; it is asked for the first time.
    val contactsPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        scope.launch {
            // The result callback is not a coroutine, so the work runs in the screen's scope;
            // showSnackbar suspends until the snackbar goes away.
            if (granted) {
                PhoneContactsImportLambda(viewModel).invoke(this)
            } else {
                snackbarHostState.showSnackbar("Permission d'accès aux contacts refusée")
            }
        }
    }
    // Closes the menu first, then imports at once if READ_CONTACTS is already granted; otherwise
    // the request runs and the import happens only in its callback on a grant.
    val importFromPhone: () -> Unit = {
        importMenuExpanded.value = false
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            scope.launch { PhoneContactsImportLambda(viewModel).invoke(this) }
        } else {
            contactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }
    // The chosen CSV file's stream goes to the view model, which reads and closes it.
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it) }?.let { viewModel.importFromCsv(it) }
    }
    // Files offered under any of these four MIME types can be picked, so a CSV reported as plain
    // text or as generic binary still shows; cancelling gives a null uri and nothing is imported.
    val importFromCsv: () -> Unit = {
        importMenuExpanded.value = false
        csvLauncher.launch(arrayOf("text/csv", "text/comma-separated-values", "text/plain", "application/octet-stream"))
    }

    // A change to the message or the error cancels the running effect and starts a new one; an
    // unchanged pair does not rerun it.
    LaunchedEffect(uiState.value.message, uiState.value.error) {
        ContactSnackbarEffect(uiState, snackbarHostState, viewModel)
    }
    // The screen's effects: the import menu closes once the import dialog has candidates.
    ComposeContentLambda(uiState, importMenuExpanded, viewModel, 5)()

    // The top bar gets every selection and menu flag and both delete dialog triggers; the FAB is
    // hidden in selection mode.
    Scaffold(
        topBar = {
            ContactComposableLambda(
                selectionMode, selectedIds, showBulkEditDialog, showDeleteSelectedDialog, menuExpanded,
                importMenuExpanded, showDeleteAllDialog, contacts, searchQuery, viewModel
            )()
        },
        floatingActionButton = {
            if (!selectionMode.value) ContactsScreenActions(viewModel, 2).fabButton()
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = ContactsScreenContent(searchQuery, selectionMode, viewModel, contacts, selectedIds)
    )

    // Drawn outside the Scaffold; it shares importMenuExpanded with the top bar, and both of its
    // actions reset that flag first.
    ContactsImportMenu(importMenuExpanded, importFromPhone, importFromCsv)

    // This dialog and the next four open and close on flags in uiState, not on local state.
    if (uiState.value.showAddDialog) {
        ContactDialog(
            contact = uiState.value.editingContact,
            definitions = customFieldDefinitions.value,
            customFields = currentContactCustomFields.value,
            onDismiss = { viewModel.hideDialog() },
            onSave = { contact, fields -> ContactsScreenActions(viewModel, 3)(contact, fields.associate { it.fieldId to it.value }) },
            onManageFields = { viewModel.showManageFieldsDialog() }
        )
    }
    if (uiState.value.showManageFieldsDialog) {
        ManageFieldsDialog(
            fields = customFieldDefinitions.value,
            onDismiss = { viewModel.hideManageFieldsDialog() },
            onAddField = { viewModel.showAddFieldDialog() },
            onEditField = { viewModel.showEditFieldDialog(it) },
            onDeleteField = { viewModel.deleteCustomField(it) }
        )
    }
    if (uiState.value.showFieldDialog) {
        CustomFieldDialog(uiState.value.editingField, { viewModel.hideFieldDialog() }, { viewModel.saveCustomField(it) })
    }
    if (uiState.value.showDuplicatesDialog) {
        SimpleDuplicatesDialog(
            groups = uiState.value.duplicateGroups,
            onDismiss = { viewModel.hideDuplicatesDialog() },
            onMergeContact = { primary, secondary -> ContactsScreenActions(viewModel, 1)(primary, secondary) },
            onMergeAll = SuspendLambdaAdapter(viewModel)
        )
    }
    if (uiState.value.showImportDialog) {
        ImportContactsDialog(uiState.value.phoneContactsToImport, { viewModel.hideImportDialog() }) {
            // Each confirmation passes the chosen item, with null as the second argument, to
            // ContactsScreenActions built with 0.
            ContactsScreenActions(viewModel, 0)(it, null)
        }
    }
    if (showDeleteSelectedDialog.value == true) {
        AlertDialog(
            onDismissRequest = { showDeleteSelectedDialog.value = false },
            confirmButton = {
                TextButton(onClick = ActionHandler(allContacts, selectedIds as MutableState<Any?>, viewModel, showDeleteSelectedDialog, selectionMode as MutableState<Any?>)) {
                    Text("Supprimer", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { showDeleteSelectedDialog.value = false }) { Text("Annuler") } },
            title = { ComposableSwitchLambda(selectedIds as MutableState<Any?>, 21)() },
            text = { ComposableSwitchLambda(selectedIds as MutableState<Any?>, 22)() }
        )
    }
    if (showDeleteAllDialog.value == true) {
        Dialog(onDismissRequest = { showDeleteAllDialog.value = false; deleteAllConfirmText.value = "" }) {
            Card {
                DeleteAllContactsDialogContent(deleteAllConfirmText, allContacts, showDeleteAllDialog as MutableState<Boolean>, viewModel)()
            }
        }
    }
    // The count is read each time the dialog composes; confirming hands its result to
    // LazyListBuilder with 2, the selection, this dialog's flag, the view model and selection
    // mode.
    if (showBulkEditDialog.value == true) {
        BulkEditDialog(
            selectedCount = selectedIds.value.size,
            customFieldDefinitions = customFieldDefinitions.value,
            onDismiss = { showBulkEditDialog.value = false },
            onConfirm = { LazyListBuilder(2, selectedIds, showBulkEditDialog, viewModel, selectionMode)(it) }
        )
    }
}

/** The overflow menu of the top bar: the two imports. */
@Composable
private fun ContactsImportMenu(expanded: MutableState<Any?>, onImportFromPhone: () -> Unit, onImportCsv: () -> Unit) {
    // Anchored at the top end, where the overflow button of the bar sits.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopEnd
    ) {
        // Compared with == true because the state is typed Any?; a dismiss request resets it to
        // false.
        androidx.compose.material3.DropdownMenu(
            expanded = expanded.value == true,
            onDismissRequest = { expanded.value = false }
        ) {
            // Neither item closes the menu here: importFromPhone and importFromCsv each set the
            // flag to false themselves.
            androidx.compose.material3.DropdownMenuItem(
                text = { Text("Importer depuis les contacts") },
                onClick = onImportFromPhone,
                leadingIcon = { PersonAddIconComposable() }
            )
            androidx.compose.material3.DropdownMenuItem(
                text = { Text("Importer CSV") },
                onClick = onImportCsv,
                leadingIcon = { Icon(Icons.Default.InsertDriveFile, contentDescription = null) }
            )
        }
    }
}
