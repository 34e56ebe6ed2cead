/*
 * Shows the SMS logs held by SmsViewModel as a list that can be searched and filtered, with counts
 * per status, and lets the user resend or delete logs one at a time or in bulk. SmsHistoryScreen
 * owns all screen state: search text, status and date filters, bulk selection and dialog targets.
 * From that state it derives the filtered list and the counts, and passes callbacks down to each
 * SmsLogItem row, so resend and delete requests end up in the view model. SmsFilterDialog edits
 * private copies of the filters and hands them back only on apply. For dates it opens
 * DateRangeFilterContent, which uses dayBound to convert between the picker's UTC midnights and
 * local day bounds. StatusIcon, statusColor and statusLabel map each SmsStatus to its icon, colour
 * and label.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.getViewModelFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Calendar
import java.util.TimeZone
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.rememberDateRangePickerState
import androidx.navigation.NavHostController
@Composable
fun ResendSmsDialog(log: SmsLog, onDismiss: () -> Unit, onResend: (newMessage: String) -> Unit) {
    // The edited text is remembered without a key, so it is seeded from log.message only when the
    // dialog first appears. The screen removes the dialog (resendTarget = null) on both resend and
    // dismiss, so each opening starts again from the log's own message.
    var editedMsg by remember { mutableStateOf(log.message) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onResend(editedMsg) }) { Text("Renvoyer") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } },
        title = { Text("Renvoyer le SMS") },
        text = {
            Column {
                Text("Destinataire : ${log.phoneNumber}", style = MaterialTheme.typography.labelMedium)
                Spacer(modifier = Modifier.height(8.dp))
                // Whatever is in the field, blank included, is what onResend receives.
                OutlinedTextField(value = editedMsg, onValueChange = { editedMsg = it }, modifier = Modifier.fillMaxWidth(), minLines = 3, label = { Text("Message") })
            }
        }
    )
}

@Composable
fun SmsFilterDialog(currentStatus: SmsStatus?, currentDateFrom: Long?, currentDateTo: Long?, onDismiss: () -> Unit, onApply: (status: SmsStatus?, from: Long?, to: Long?) -> Unit, onClear: () -> Unit) {
    // Local copies of the caller's filters. Changes stay in this dialog until Appliquer passes
    // them to onApply; closing the dialog any other way drops them.
    var selectedStatus by remember { mutableStateOf(currentStatus) }
    var dateFrom by remember { mutableStateOf(currentDateFrom) }
    var dateTo by remember { mutableStateOf(currentDateTo) }
    var showDatePicker by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onApply(selectedStatus, dateFrom, dateTo) }) { Text("Appliquer") } },
        dismissButton = { TextButton(onClick = { onClear(); onDismiss() }) { Text("Effacer") } },
        title = { Text("Filtres") },
        text = {
            Column {
                Text("Statut :", style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(4.dp))
                // One row per SmsStatus value, in declaration order. At most one status is
                // selected: tapping the selected row sets it back to null (no status filter), and
                // tapping another row replaces the selection.
                SmsStatus.values().forEach { status ->
                    Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).clickable { selectedStatus = if (selectedStatus == status) null else status }.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The checkbox follows the same single-choice rule as the row. Checking a
                        // status selects it, and unchecking leaves no status filter.
                        Checkbox(checked = selectedStatus == status, onCheckedChange = { selectedStatus = if (it) status else null })
                        Text(status.name, modifier = Modifier.padding(start = 4.dp))
                    }
                }
                Spacer(Modifier.height(12.dp))
                Text("Période :", style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(4.dp))
                OutlinedButton(onClick = { showDatePicker = true }, modifier = Modifier.fillMaxWidth()) {
                    // The range is shown only when both ends are set. A range confirmed without an
                    // end date keeps dateFrom but still shows the placeholder text.
                    Text(if (dateFrom != null && dateTo != null) "${formatDate(dateFrom!!)} → ${formatDate(dateTo!!)}" else "Choisir une plage de dates")
                }
                if (showDatePicker) {
                    // The picker writes only to this dialog's local dateFrom and dateTo. Those
                    // values are passed on with the status when Appliquer is tapped.
                    DateRangeFilterContent(showPicker = showDatePicker, onDismiss = { showDatePicker = false }, onRangeSelected = { dateFrom = it.first; dateTo = it.second }, currentFrom = dateFrom, currentTo = dateTo)
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmsHistoryScreen(navController: NavHostController, viewModel: SmsViewModel = viewModel(factory = getViewModelFactory(LocalContext.current))) {
    // collectAsState keeps the list current, so any change the view model publishes, such as after
    // a delete, recomposes the screen and recomputes filteredLogs.
    val logs by viewModel.logs.collectAsState()
    var search by remember { mutableStateOf("") }
    var showFilter by remember { mutableStateOf(false) }
    var filterStatus by remember { mutableStateOf<SmsStatus?>(null) }
    var dateFrom by remember { mutableStateOf<Long?>(null) }
    var dateTo by remember { mutableStateOf<Long?>(null) }
    // The log whose resend dialog is open; null means the dialog is hidden.
    var resendTarget by remember { mutableStateOf<SmsLog?>(null) }
    var bulkSelectMode by remember { mutableStateOf(false) }
    // Ids of the logs ticked in bulk mode. Each change assigns a new set (selectedIds + id or -
    // id) instead of mutating the old one, and that assignment is what triggers recomposition.
    var selectedIds by remember { mutableStateOf(setOf<Long>()) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // A non-null deleteTarget means the single-log delete dialog. With showDeleteDialog true and
    // deleteTarget null, the bulk dialog is shown instead.
    var deleteTarget by remember { mutableStateOf<SmsLog?>(null) }
    // Search, status and date range are applied one after another, newest first
    val filteredLogs = remember(logs, search, filterStatus, dateFrom, dateTo) {
        var result = logs
        // The match uses String.contains without ignoreCase, so it is case-sensitive. Searching
        // "bonjour" misses a message reading "Bonjour", while "06" matches any number or text
        // containing those digits.
        if (search.isNotBlank()) result = result.filter { it.phoneNumber.contains(search) || it.message.contains(search) }
        filterStatus?.let { result = result.filter { it.status == filterStatus } }
        // Both bounds are inclusive. dateTo comes from dayBound as the last millisecond of a local
        // day, so a log sent at 23:59 on the end day still passes.
        dateFrom?.let { result = result.filter { it.timestamp >= dateFrom!! } }
        dateTo?.let { result = result.filter { it.timestamp <= dateTo!! } }
        // The sort is stable, so logs with equal timestamps keep their order from the view model's
        // list.
        result.sortedByDescending { it.timestamp }
    }
    // Counts follow the filtered list, not all logs, and DELIVERED is counted with SUCCESS. For
    // example, logs with statuses SUCCESS, DELIVERED and FAILED give total 3, success 2, pending 0
    // and failed 1. Filtering on FAILED turns this into 1, 0, 0, 1.
    val counts = remember(filteredLogs) { mapOf("total" to filteredLogs.size, "success" to filteredLogs.count{it.status== SmsStatus.SUCCESS||it.status==SmsStatus.DELIVERED}, "pending" to filteredLogs.count{it.status==SmsStatus.PENDING}, "failed" to filteredLogs.count{it.status==SmsStatus.FAILED}) }
    // Apply overwrites all three filters at once, so a status chosen with no dates also clears any
    // earlier date range.
    if (showFilter) { SmsFilterDialog(currentStatus = filterStatus, currentDateFrom = dateFrom, currentDateTo = dateTo, onDismiss = { showFilter = false }, onApply = { status, from, to -> filterStatus = status; dateFrom = from; dateTo = to; showFilter = false }, onClear = { filterStatus = null; dateFrom = null; dateTo = null; showFilter = false }) }
    // The view model resends the log with the edited message. The entry held in the list is left
    // as it was.
    resendTarget?.let { log -> ResendSmsDialog(log = log, onDismiss = { resendTarget = null }, onResend = { msg -> viewModel.resendFailedSms(log, msg); resendTarget = null }) }
    if (showDeleteDialog && deleteTarget != null) {
        // Confirming sends only the id to the view model, then resets both flags. The list updates
        // once the view model publishes a new logs value.
        AlertDialog(onDismissRequest = { showDeleteDialog = false; deleteTarget = null }, confirmButton = { TextButton(onClick = { viewModel.deleteSmsLog(deleteTarget!!.id); showDeleteDialog = false; deleteTarget = null }) { Text("Supprimer", color = MaterialTheme.colorScheme.error) } }, dismissButton = { TextButton(onClick = { showDeleteDialog = false; deleteTarget = null }) { Text("Annuler") } }, title = { Text("Supprimer") }, text = { Text("Supprimer ce log ?") })
    }
    // Bulk deletion of the selected logs
    if (showDeleteDialog && deleteTarget == null && selectedIds.isNotEmpty()) {
        // A successful bulk delete empties the selection and leaves bulk mode. Dismissing keeps
        // both, so the user can change the selection and try again.
        AlertDialog(onDismissRequest = { showDeleteDialog = false }, confirmButton = { TextButton(onClick = { viewModel.deleteSmsLogs(selectedIds.toList()); selectedIds = emptySet(); bulkSelectMode = false; showDeleteDialog = false }) { Text("Supprimer (${selectedIds.size})", color = MaterialTheme.colorScheme.error) } }, dismissButton = { TextButton(onClick = { showDeleteDialog = false }) { Text("Annuler") } }, title = { Text("Supprimer ${selectedIds.size} log(s)") }, text = { Text("Supprimer la sélection ?") })
    }
    Scaffold(
        topBar = {
            Column(modifier = Modifier.background(MaterialTheme.colorScheme.surfaceContainerHigh)) {
                // Bulk mode swaps the actions between selection tools and the filter and selection
                // icons. The filter icon is tinted when a status or date filter is active; search
                // text does not count.
                TopAppBar(title = { Text("Historique SMS", fontSize = 18.sp) }, navigationIcon = { IconButton(onClick = { navController.navigateUp() }) { Icon(Icons.Default.ArrowBack, "Back") } }, actions = {
                    AnimatedVisibility(visible = bulkSelectMode) { Row { TextButton(onClick = { if (selectedIds.size == filteredLogs.size) selectedIds = emptySet() else selectedIds = filteredLogs.map { it.id }.toSet() }) { Text(if (selectedIds.size == filteredLogs.size) "Tout désélectionner" else "Tout sélect.", fontSize = 12.sp) }; IconButton(onClick = { showDeleteDialog = true }, enabled = selectedIds.isNotEmpty()) { Icon(Icons.Default.Delete, "Supprimer") }; TextButton(onClick = { bulkSelectMode = false; selectedIds = emptySet() }) { Text("Annuler", fontSize = 12.sp) } } }
                    AnimatedVisibility(visible = !bulkSelectMode) { Row { IconButton(onClick = { showFilter = true }) { Icon(Icons.Default.BarChart, "Filter", tint = if (filterStatus != null || dateFrom != null || dateTo != null) MaterialTheme.colorScheme.primary else LocalContentColor.current) }; IconButton(onClick = { bulkSelectMode = true }) { Icon(Icons.Default.CheckBox, "Sel.") } } }
                }, colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent))
            }
        }
    ) { pv ->
        Column(modifier = Modifier.padding(pv).fillMaxSize()) {
            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow), shape = RoundedCornerShape(20.dp), elevation = CardDefaults.cardElevation(1.dp)) {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // "Sent" shows the success count, which includes DELIVERED logs. These four
                    // colours are darker than the ones statusColor uses for the same statuses.
                    StatItem("Total", counts["total"] ?: 0, MaterialTheme.colorScheme.onSurface); Divider(modifier = Modifier.height(40.dp).width(1.dp)); StatItem("Sent", counts["success"] ?: 0, Color(0xFF1B5E20)); Divider(modifier = Modifier.height(40.dp).width(1.dp)); StatItem("Pending", counts["pending"] ?: 0, Color(0xFFE67E22)); Divider(modifier = Modifier.height(40.dp).width(1.dp)); StatItem("Failed", counts["failed"] ?: 0, Color(0xFFB71C1C))
                }
            }
            OutlinedTextField(value = search, onValueChange = { search = it }, placeholder = { Text("Recherche...") }, leadingIcon = { Icon(Icons.Default.Search, null) }, modifier = Modifier.fillMaxWidth().padding(16.dp))
            // Chips appear only for a status or a start date, since an end date is never set
            // without a start date. The close icon on either chip clears the status and both dates
            // together, but leaves the search text.
            if (filterStatus != null || dateFrom != null) { Row(modifier = Modifier.padding(horizontal = 16.dp)) { LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) { if (filterStatus != null) item { FilterChip(selected = true, onClick = {}, label = { Text(filterStatus!!.name.lowercase(), fontSize = 11.sp) }, trailingIcon = { IconButton(onClick = { filterStatus = null; dateFrom = null; dateTo = null }) { Icon(Icons.Default.Close, "clear") } }) }; if (dateFrom != null) item { FilterChip(selected = true, onClick = {}, label = { Text("${formatDate(dateFrom!!)}${dateTo?.let { " → " + formatDate(it) } ?: ""}", fontSize = 11.sp) }, trailingIcon = { IconButton(onClick = { filterStatus = null; dateFrom = null; dateTo = null }) { Icon(Icons.Default.Close, "clear") } }) } } } }
            // "Aucun SMS" appears only when no search or filter is active; any active filter gives
            // "Aucun résultat". List items are keyed by log id, so ids must be unique, because
            // LazyColumn rejects duplicate keys. Row clicks toggle selection only in bulk mode.
            if (filteredLogs.isEmpty()) { Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) { Icon(Icons.Default.History, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)); Text(if (search.isBlank() && filterStatus == null && dateFrom == null && dateTo == null) "Aucun SMS" else "Aucun résultat", color = MaterialTheme.colorScheme.onSurfaceVariant) } } else { LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { items(filteredLogs, key = { it.id }) { log -> SmsLogItem(log = log, showCheckbox = bulkSelectMode, checked = log.id in selectedIds, onClick = { if (bulkSelectMode) { selectedIds = if (log.id in selectedIds) selectedIds - log.id else selectedIds + log.id } }, onResend = { resendTarget = log }, onDelete = { deleteTarget = log; showDeleteDialog = true }) } } }
        }
    }
}

@Composable
fun SmsLogItem(log: SmsLog, showCheckbox: Boolean = false, checked: Boolean = false, onClick: () -> Unit = {}, onResend: () -> Unit, onDelete: () -> Unit) {
    // Expansion is per row and is kept while bulk mode hides it. Because the screen keys items by
    // id, an expanded row comes back expanded after leaving bulk mode, and stays with its log when
    // the list is re-sorted.
    var expanded by remember { mutableStateOf(false) }
    // Times are formatted in the device's default locale and time zone, with a two-digit year.
    val fmt = SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault())
    // In bulk mode, a tap anywhere on the card toggles selection through onClick; outside bulk
    // mode the card ignores taps.
    Card(onClick = { if (showCheckbox) onClick() }, modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = if (checked) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier.padding(12.dp)) {
            // Tapping the row expands the details unless selection mode is on
            Row(modifier = Modifier.clickable(enabled = !showCheckbox) { expanded = !expanded }, verticalAlignment = Alignment.CenterVertically) {
                // The checkbox ignores the new checked value and calls onClick, so the parent's
                // selectedIds stays the only source of truth for the tick.
                if (showCheckbox) { Checkbox(checked = checked, onCheckedChange = { onClick() }); Spacer(Modifier.width(4.dp)) }
                StatusIcon(log.status); Spacer(Modifier.width(6.dp))
                Column(modifier = Modifier.weight(1f)) { Text(log.phoneNumber, style = MaterialTheme.typography.labelLarge); Text(log.message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                Column(horizontalAlignment = Alignment.End) { Surface(color = statusColor(log.status).copy(alpha = 0.12f), shape = RoundedCornerShape(6.dp)) { Text(statusLabel(log.status), Modifier.padding(4.dp, 1.dp), fontSize = 9.sp, color = statusColor(log.status), fontWeight = FontWeight.Bold) }; Text(fmt.format(Date(log.timestamp)), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
            AnimatedVisibility(visible = expanded && !showCheckbox) {
                Column(modifier = Modifier.padding(top = 8.dp)) {
                    // simSlot is shown as given under the "SIM ID" label, followed by the full
                    // send time.
                    HorizontalDivider(Modifier.padding(bottom = 4.dp)); Text("SIM ID: ${log.simSlot}\nDate: ${fmt.format(Date(log.timestamp))}", fontSize = 11.sp)
                    log.errorMessage?.let { Text("Erreur: $it", fontSize = 11.sp, color = MaterialTheme.colorScheme.error) }
                    // Both buttons collapse the row before calling up. The screen then opens its
                    // resend or delete dialog for this log.
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) { OutlinedButton(onClick = { expanded = false; onResend() }, modifier = Modifier.weight(1f), contentPadding = PaddingValues(4.dp)) { Icon(Icons.Default.RotateRight, "r", Modifier.size(14.dp)); Spacer(Modifier.width(2.dp)); Text("Renvoyer", fontSize = 10.sp) }; OutlinedButton(onClick = { expanded = false; onDelete() }, modifier = Modifier.weight(1f), contentPadding = PaddingValues(4.dp), colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)) { Icon(Icons.Default.Delete, "d", Modifier.size(14.dp)); Spacer(Modifier.width(2.dp)); Text("Supprimer", fontSize = 10.sp) } }
                }
            }
        }
    }
}

@Composable
fun StatItem(label: String, count: Int, color: Color) { Column(horizontalAlignment = Alignment.CenterHorizontally) { Text("$count", color = color, style = MaterialTheme.typography.headlineMedium); Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) } }
/**
 * The when lists all four SmsStatus values with no else branch, so adding a status to the enum
 * stops this from compiling until it is mapped. The label doubles as the icon's content
 * description.
 */
@Composable fun StatusIcon(status: SmsStatus) { val (icon, color) = when (status) { SmsStatus.SUCCESS -> Icons.Default.CheckCircle to Color(0xFF4CAF50); SmsStatus.DELIVERED -> Icons.Default.Done to Color(0xFF4CAF50); SmsStatus.PENDING -> Icons.Default.Schedule to Color(0xFFFF9800); SmsStatus.FAILED -> Icons.Default.Error to Color(0xFFF44336) }; Icon(icon, statusLabel(status), Modifier.size(24.dp), tint = color) }
/**
 * SUCCESS and DELIVERED share one green, so only the label and icon tell them apart.
 */
fun statusColor(status: SmsStatus): Color = when (status) { SmsStatus.SUCCESS, SmsStatus.DELIVERED -> Color(0xFF4CAF50); SmsStatus.PENDING -> Color(0xFFFF9800); SmsStatus.FAILED -> Color(0xFFF44336) }
fun statusLabel(status: SmsStatus): String = when (status) { SmsStatus.SUCCESS -> "Envoyé"; SmsStatus.DELIVERED -> "Délivré"; SmsStatus.PENDING -> "En cours"; SmsStatus.FAILED -> "Échec" }

/**
 * Day, month and year of an epoch-milliseconds time in the device time zone, as the filter chips
 * and the date button show it.
 */
fun formatDate(timestamp: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(timestamp))

/**
 * Date-range picker of the filter dialog. The picker works in UTC midnights; the range handed on
 * runs from the start of the first local day to the last millisecond of the last one, so a range
 * of one day keeps every log of that day.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangeFilterContent(showPicker: Boolean, onDismiss: () -> Unit, onRangeSelected: (Pair<Long?, Long?>) -> Unit, currentFrom: Long?, currentTo: Long?) {
    if (!showPicker) return
    // Stored bounds are local instants, so they are turned into the UTC midnight of their local
    // day before being handed to the picker as its initial selection.
    val state = rememberDateRangePickerState(initialSelectedStartDateMillis = currentFrom?.let { dayBound(it, false, true) }, initialSelectedEndDateMillis = currentTo?.let { dayBound(it, false, true) })
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onRangeSelected(state.selectedStartDateMillis?.let { dayBound(it, false, false) } to state.selectedEndDateMillis?.let { dayBound(it, true, false) }); onDismiss() }, enabled = state.selectedStartDateMillis != null) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    ) {
        // weight(1f) lets the picker take the dialog's remaining height, leaving room for the
        // buttons below.
        DateRangePicker(state = state, modifier = Modifier.weight(1f))
    }
}

// Start (or, with endOfDay, last millisecond) of the calendar day of time, read in one time zone
// and built in the other: UTC to local for the picker's answer, local to UTC for its start values.
private fun dayBound(time: Long, endOfDay: Boolean, toUtc: Boolean): Long {
    val utc = TimeZone.getTimeZone("UTC")
    // For example, with the device zone at UTC+2, the picker's UTC midnight of the 5th is read in
    // UTC as day 5. Day 5 is then built at local midnight, which is 22:00 UTC on the 4th.
    val from = Calendar.getInstance(if (toUtc) TimeZone.getDefault() else utc).apply { timeInMillis = time }
    val day = Calendar.getInstance(if (toUtc) utc else TimeZone.getDefault()).apply {
        // clear() drops the current time of day that getInstance starts with, so set(year, month,
        // day) gives exactly 00:00:00.000 of that day in the target zone.
        clear()
        set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH))
        // Adding a day, instead of setting 23:59:59.999, rolls over month and year ends, such as
        // the 31st to the 1st. It also covers days that are not 24 hours long in zones with
        // daylight saving time.
        if (endOfDay) add(Calendar.DAY_OF_MONTH, 1)
    }
    // With endOfDay, one millisecond is taken off the next day's midnight, so day 5 ends at
    // 23:59:59.999 local. The inclusive <= test in the screen's filter then keeps every log of
    // that day.
    return day.timeInMillis - if (endOfDay) 1 else 0
}
