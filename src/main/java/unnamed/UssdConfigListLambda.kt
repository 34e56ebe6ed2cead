/*
 * Draws the USSD codes screen and the dialog that creates or edits a code. ussdScreen keeps the
 * dialog state itself: editingConfig picks the code shown, fields holds eight string states read
 * from it, and autoExecute holds a flag. All of these are passed by position to
 * UssdConfigListLambda for the inputs and to UssdConfigDialogContent for the confirm button.
 * UssdConfigListLambda hands the same nine states to UssdConfigListContent, which lays out the
 * rows, and UssdConfigField ties a state to a text field. Separate states, deletingConfig and
 * showResult, open the delete and result dialogs.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.services.UssdAccessibilityService
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory

/** Body of UssdConfigDialog: a lazy column at most 500dp high whose items come from [UssdConfigListContent]. */
class UssdConfigListLambda(
    val nameState: MutableState<*>,
    val descriptionState: MutableState<*>,
    val filterState: MutableState<*>,
    val typeState: MutableState<*>,
    val valueState: MutableState<*>,
    val listState: MutableState<*>,
    val phoneState: MutableState<*>,
    val extraState: MutableState<*>,
    val flagState: MutableState<*>
) {
    /**
     * The nine states reach UssdConfigListContent by position, so its parameter order (name, code,
     * description, pattern, SIM, interval, two retry values, auto-execute) decides what each one
     * holds, whatever this class calls them.
     */
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 500.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = remember(
                nameState,
                descriptionState,
                filterState,
                typeState,
                valueState,
                listState,
                phoneState,
                extraState,
                flagState
            ) {
                // remember, keyed on the state objects, reuses one content object while the dialog
                // lives; the values are read inside the items, not captured here.
                UssdConfigListContent(
                    nameState,
                    descriptionState,
                    filterState,
                    typeState,
                    valueState,
                    listState,
                    phoneState,
                    extraState,
                    flagState
                )
            }
        )
    }
}

/**
 * Éléments du dialogue d'un code USSD, dans l'ordre où UssdConfigSaveAction lit les champs. Le
 * nombre et le délai de relance n'ont pas de colonne dans ussd_configs: aucun champ ne les montre.
 */
@Suppress("UNCHECKED_CAST")
class UssdConfigListContent(
    private val name: MutableState<*>, private val code: MutableState<*>, private val description: MutableState<*>,
    private val pattern: MutableState<*>, private val simSlot: MutableState<*>, private val intervalHours: MutableState<*>,
    retryCount: MutableState<*>, retryDelay: MutableState<*>, private val autoExecute: MutableState<*>
) : (LazyListScope) -> Unit {
    /**
     * Code and SIM slot use their own item helpers. The other text rows go through UssdConfigField
     * with kind 0, and the interval row uses kind 22.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { UssdConfigField(name, "Nom", 0) }
        scope.item(content = ussdInputItemLambda(code as MutableState<String>))
        scope.item { UssdConfigField(description, "Description", 0) }
        scope.item { UssdConfigField(pattern, "Motif d'analyse (regex)", 0) }
        scope.item { UssdTextFieldItem(simSlot as MutableState<String>) }
        // This row writes the flag that decides whether the interval row follows.
        scope.item { AutoExecuteCheckboxItem(autoExecute as MutableState<Boolean>) }
        // L'intervalle ne sert qu'à l'exécution automatique.
        if (autoExecute.value == true) scope.item { UssdConfigField(intervalHours, "Intervalle (heures)", 22) }
    }
}

/** Champ d'une ligne du dialogue USSD; kind est celui de StateSetterLambda (0 texte, 22 chiffres). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun UssdConfigField(state: MutableState<*>, label: String, kind: Int) {
    // value is cast to String, so the state must hold one; ussdScreen turns null values into ""
    // before building the states. The setter is remembered per state object, so a new one is made
    // only when a different state is passed in.
    OutlinedTextField(
        value = state.value as String,
        onValueChange = remember(state) { StateSetterLambda(state as MutableState<Any?>, kind) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true
    )
}

/**
 * Écran "Codes USSD" (route ussd, carte USSD de l'onglet Plus), à côté du dialogue qu'il ouvre:
 * codes prédéfinis, codes enregistrés (exécuter, activer/désactiver, modifier, supprimer) et
 * réponse de l'opérateur.
 */
@Composable
fun ussdScreen(navController: NavHostController, viewModel: UssdViewModel = viewModel(factory = getViewModelFactory(LocalContext.current))) {
    val context = LocalContext.current
    // Both flows are collected as state, so a new uiState or a new configs list recomposes the
    // screen.
    val uiState = viewModel.uiState.collectAsState()
    val configs = viewModel.configs.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // showDialog, deletingConfig and showResult each control one of the dialogs at the end of this
    // function.
    val showDialog = remember { mutableStateOf(false) }
    // Code en cours de modification, ou nouveau code rempli par un préréglage (id 0).
    val editingConfig = remember { mutableStateOf<UssdConfig?>(null) }
    val deletingConfig = remember { mutableStateOf<UssdConfig?>(null) }
    val showResult = remember { mutableStateOf(false) }
    // Runs again whenever the message or the error in uiState changes; the next line does the same
    // for result.
    LaunchedEffect(uiState.value.message, uiState.value.error) { UssdMessageEffect(uiState, snackbarHostState, viewModel)(this) }
    LaunchedEffect(uiState.value.result) { UssdResultObserverSuspendLambda(showResult, uiState)(this) }
    Scaffold(
        // Barre USSD: titre, retour et "Ajouter" (ouvre le dialogue d'un nouveau code).
        topBar = { SwitchLambda2(11, navController, showDialog)() },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The first item holds the heading and a horizontal row of preset chips.
            item {
                Text("Codes prédéfinis", style = MaterialTheme.typography.titleSmall)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A chip fills editingConfig with a new config built from the preset's name,
                    // code and operator, then opens the dialog; its id stays 0, so the dialog
                    // titles it as new.
                    items(viewModel.predefinedCodes) { preset ->
                        SuggestionChip(onClick = { editingConfig.value = UssdConfig(name = preset.name, ussdCode = preset.code, operator = preset.operator); showDialog.value = true }, label = { Text(preset.name) })
                    }
                }
            }
            // The empty message appears below the presets, which stay visible.
            if (configs.value.isEmpty()) item { EmptyStateMessage(Icons.Default.PhoneAndroid, "Aucun code USSD", "Ajoutez un code avec + ou choisissez un code prédéfini") }
            // key = id keeps each card tied to its config when the list changes. Cards are
            // disabled while uiState.isLoading is true.
            items(configs.value, key = { it.id }) { config ->
                UssdConfigCardContent(config, onEdit = { editingConfig.value = config; showDialog.value = true }, onDelete = SetConfigAction(config, deletingConfig, 1),
                    onToggle = UssdConfigAction(viewModel, config, 0), onRun = UssdConfigAction(viewModel, config, 1), enabled = !uiState.value.isLoading)
            }
        }
    }
    if (showDialog.value) {
        // fields and autoExecute use remember without keys, so they are built from this config
        // when the dialog enters composition and dropped when showDialog turns false. Each opening
        // therefore starts from the current editingConfig. In fields, null becomes "", the
        // interval goes from milliseconds to whole hours by integer division (e.g. 5_400_000 gives
        // "1"), and the two retry entries always start empty.
        val config = editingConfig.value
        // Dans l'ordre où UssdConfigSaveAction les lit: nom, code, description, motif, SIM, intervalle (h), nombre et délai de relance.
        val fields = remember { listOf(config?.name, config?.ussdCode, config?.description, config?.parsePattern, config?.simSlot?.toString(), config?.executeInterval?.let { (it / 3_600_000).toString() }, null, null).map { mutableStateOf(it ?: "") } }
        // A new code with no config starts with auto-execute off, which also hides the interval
        // row.
        val autoExecute = remember { mutableStateOf(config?.autoExecute ?: false) }
        // Clearing editingConfig as well means any later opening that does not set it starts
        // empty.
        val onDismiss = { showDialog.value = false; editingConfig.value = null }
        // The title says new both for a null config and for a preset config with id 0.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(if (config == null || config.id == 0L) "Nouveau code USSD" else "Modifier le code USSD") },
            text = { UssdConfigListLambda(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], autoExecute)() },
            confirmButton = { UssdConfigDialogContent(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], autoExecute, config, { CompositeActionLambda(viewModel, showDialog, editingConfig, 10)(it) })() },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
        )
    }
    // The delete confirmation shows while deletingConfig is non-null; dismissing or cancelling
    // sets it back to null.
    deletingConfig.value?.let { config ->
        AlertDialog(
            onDismissRequest = { deletingConfig.value = null },
            title = { Text("Supprimer le code USSD") },
            text = { Text("Supprimer « ${config.name} » ?") },
            confirmButton = { ComposeContentLambda(viewModel, config, deletingConfig, 12)() },
            dismissButton = { TextButton(onClick = { deletingConfig.value = null }) { Text("Annuler") } }
        )
    }
    if (showResult.value) {
        // Shown while showResult is true; dismissing goes through ResultDismissAction with the
        // view model and showResult.
        AlertDialog(
            onDismissRequest = ResultDismissAction(viewModel, showResult, 0),
            title = { Text("Réponse USSD") },
            text = { UssdCardLambda(uiState)() },
            confirmButton = { SwitchLambda2(10, viewModel, showResult)() },
            // Sans le service d'accessibilité, la réponse ne peut pas être lue: lien vers ses réglages.
            dismissButton = { if (UssdAccessibilityService.instance == null) TextButton(onClick = { ContextActionLambda(context, 1)() }) { Text("Activer le service") } }
        )
    }
}
