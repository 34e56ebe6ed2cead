/*
 * Builds the schedules screen. schedulesScreen collects the schedules, groups and UI state from
 * the view model, then shows either an empty-state prompt or a lazy list of scheduleItem cards.
 * Each card reports toggle, edit and delete only through callbacks, so changes to the view model
 * happen at screen level. The screen holds three pieces of state that steer the dialogs:
 * showDialog with editing for the create/edit form, and deleteTarget for the delete confirmation.
 * Edit sets editing before opening the form, and dismissing clears both, so the next opening from
 * the button starts a blank schedule.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsSchedule
import java.text.SimpleDateFormat
import java.util.Date
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import java.util.Calendar
import java.util.Locale

// Card content for one schedule: type badge, details and the overflow menu.
@Composable
fun ColumnScope.ScheduleItemCard(
    schedule: SmsSchedule,
    onToggle: () -> Unit,
    dateFormat: SimpleDateFormat,
    menuExpanded: MutableState<Boolean>,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // Badge, a middle column with weight 1f and the menu box sit side by side, so the badge and
    // the menu keep their natural width and the text takes the rest.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The badge tint is the schedule type colour at 10% alpha, the same tint as the type chip
        // below, so both carry the same colour for one type.
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = scheduleTypeColor(schedule.scheduleType).copy(alpha = 0.1f)
        ) {
            ScheduleTypeIconComposable(schedule)
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    schedule.name,
                    style = MaterialTheme.typography.titleMedium
                )
                // The switch shows schedule.isActive and drops the value onCheckedChange passes;
                // it only calls onToggle, so the switch flips once an updated schedule with the
                // new isActive reaches this card.
                Switch(
                    checked = schedule.isActive,
                    onCheckedChange = { onToggle() },
                    modifier = Modifier.size(48.dp)
                )
            }
            // The message is cut to two lines so long texts don't stretch the card.
            Text(
                schedule.message,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = scheduleTypeColor(schedule.scheduleType).copy(alpha = 0.1f)
                ) {
                    ScheduleTypeLabel(schedule)()
                }
                // Copying into a local lets the null check smart-cast it to the Long that Date
                // reads as milliseconds since the epoch; with no next run the chip is not drawn.
                val nextRun = schedule.nextExecutionAt
                if (nextRun != null) {
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        Text("Prochaine: ${dateFormat.format(Date(nextRun))}", modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), style = MaterialTheme.typography.labelSmall)
                    }
                }
                // A SIM chip appears only when the schedule names a slot; null draws nothing.
                val simSlot = schedule.simSlot
                if (simSlot != null) {
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.secondaryContainer
                    ) {
                        SimLabelContent(simSlot).Content()
                    }
                }
            }
            // Shown only once a last execution time is recorded, in the same dd/MM/yyyy HH:mm
            // pattern as the next-run chip.
            val lastExecuted = schedule.lastExecutedAt
            if (lastExecuted != null) {
                Text(
                    text = "Dernière exécution: ${dateFormat.format(Date(lastExecuted))}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // The Box wraps both the button and the DropdownMenu so the menu opens anchored to the
        // button.
        Box(contentAlignment = Alignment.TopStart) {
            // The button and the DropdownMenu share the same menuExpanded state: clicking sets it
            // to true, and dismissing the menu sets it to false.
            IconButton(
                onClick = { menuExpanded.value = true },
                content = { MoreOptionsIconContent() }
            )
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false }
            ) {
                // The menu entries get menuExpanded together with all three callbacks and the
                // schedule, and render into the DropdownMenu's ColumnScope.
                ScheduleMenuLambda(
                    menuExpanded,
                    onEdit,
                    onToggle,
                    onDelete,
                    schedule
                ).content(this)
            }
        }
    }
}

/**
 * One schedule of the list: its card, with the overflow menu whose open state belongs to the item.
 */
@Composable
fun scheduleItem(schedule: SmsSchedule, onToggle: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit) {
    // Kept per item without keys; because the list keys items by id, this open state stays with
    // its schedule when the list changes order.
    val menuExpanded = remember { mutableStateOf(false) }
    // One formatter per item, built once in the device's default locale instead of on every
    // recomposition.
    val dateFormat = remember { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()) }
    Card(modifier = Modifier.fillMaxWidth()) {
        ScheduleItemCard(schedule, onToggle, dateFormat, menuExpanded, onEdit, onDelete)
    }
}

/**
 * The "Planifications" screen: the schedules with their switch and menu (edit, toggle, delete),
 * and the dialog that creates or edits one for a group at a date and time.
 */
@Composable
fun schedulesScreen(navController: NavHostController, viewModel: SmsViewModel = viewModel(factory = getViewModelFactory(LocalContext.current))) {
    val schedules = viewModel.schedules.collectAsState()
    val groups = viewModel.groups.collectAsState()
    val uiState = viewModel.uiState.collectAsState()
    val showDialog = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<SmsSchedule?>(null) }
    val deleteTarget = remember { mutableStateOf<SmsSchedule?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on both messages, the effect restarts, cancelling the previous run, whenever either
    // the success or the error message changes.
    LaunchedEffect(uiState.value.successMessage, uiState.value.errorMessage) {
        UiMessageEffect(uiState, snackbarHostState, viewModel)
    }
    Scaffold(
        topBar = { ComposeContentLambda(schedules, navController, showDialog, 9)() },
        floatingActionButton = { ComposableSwitchLambda(showDialog as MutableState<Any?>, 26)() },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        if (schedules.value.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                EmptyStateMessage(Icons.Default.Schedule, "Aucune planification", "Programmez l'envoi d'un SMS à un groupe")
                // Opens the form without setting editing, which onDismiss leaves null, so the form
                // starts a new schedule.
                Button(onClick = { showDialog.value = true }) { with(CreateScheduleButtonContent) { invoke() } }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying by id ties each item's remembered state to its schedule, not to its
                // position.
                items(schedules.value, key = { it.id }) { schedule ->
                    scheduleItem(
                        schedule,
                        onToggle = { DeferredAction(13, viewModel, schedule)() },
                        onEdit = { editing.value = schedule; showDialog.value = true },
                        onDelete = { deleteTarget.value = schedule }
                    )
                }
            }
        }
    }
    // This block leaves composition when showDialog turns false, so each opening rebuilds every
    // field; remember(schedule) also resets them if editing changes while the form is open.
    if (showDialog.value) {
        // The form starts from the edited schedule, or from now for a new one.
        val schedule = editing.value
        // Computed on every recomposition, but read only by the remember initializers below, so it
        // matters only when the fields are built.
        val at = Calendar.getInstance().apply { schedule?.executeAt?.let { timeInMillis = it } }
        val name = remember(schedule) { mutableStateOf(schedule?.name ?: "") }
        val typeMenuExpanded = remember(schedule) { mutableStateOf(false) }
        val type = remember(schedule) { mutableStateOf(schedule?.scheduleType ?: ScheduleType.ONE_TIME) }
        val day = remember(schedule) { mutableStateOf(at.get(Calendar.DAY_OF_MONTH)) }
        // Calendar.MONTH is zero-based: January gives 0, December 11.
        val month = remember(schedule) { mutableStateOf(at.get(Calendar.MONTH)) }
        val year = remember(schedule) { mutableStateOf(at.get(Calendar.YEAR)) }
        // HOUR_OF_DAY is the 24-hour clock, 0 to 23, matching the HH in the display pattern.
        val hour = remember(schedule) { mutableStateOf(at.get(Calendar.HOUR_OF_DAY)) }
        val minute = remember(schedule) { mutableStateOf(at.get(Calendar.MINUTE)) }
        val message = remember(schedule) { mutableStateOf(schedule?.message ?: "") }
        val templatesMenuExpanded = remember(schedule) { mutableStateOf(false) }
        val simSlot = remember(schedule) { mutableStateOf(schedule?.simSlot) }
        val groupId = remember(schedule) { mutableStateOf(schedule?.groupId) }
        val groupMenuExpanded = remember(schedule) { mutableStateOf(false) }
        // Clears editing too, otherwise the next opening from the button would show the last
        // edited schedule.
        val onDismiss = { showDialog.value = false; editing.value = null }
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // The form gets every field's state to edit in place; a save hands the result to a
            // lambda that also holds showDialog and editing.
            ScheduleDialogContent2(
                schedule, onDismiss, name, typeMenuExpanded, type, day, month, year, hour, minute, message,
                templatesMenuExpanded, simSlot, groupId, groupMenuExpanded, groups.value
            ) { saved -> CompositeActionLambda(viewModel, showDialog, editing, 7)(saved) }
        }
    }
    // A non-null target shows the confirmation; dismissing or cancelling resets it to null, which
    // removes the dialog.
    deleteTarget.value?.let { schedule ->
        AlertDialog(
            onDismissRequest = { deleteTarget.value = null },
            confirmButton = { ComposeContentLambda(viewModel, schedule, deleteTarget, 8)() },
            dismissButton = { TextButton(onClick = { deleteTarget.value = null }) { Text("Annuler") } },
            title = { Text("Supprimer la planification") },
            text = { Text("Supprimer « ${schedule.name} » ?") }
        )
    }
}
