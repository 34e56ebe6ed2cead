/*
 * Shows a form for creating or editing an SMS schedule, whose field values all live in
 * MutableState objects the caller passes in, so the form reads and writes them but never creates
 * or resets them. Name, group, type, date and time, message template, message and SIM slot each
 * write to their own state. Saving calls firstRunTime to turn the type and time states into epoch
 * milliseconds, then builds a new SmsSchedule or copies the given one and hands it to onConfirm.
 * The close icon and Cancel only call onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule
import java.util.Calendar

/**
 * A null schedule means a new one is being created; otherwise the form edits a copy of it. The
 * opt-in is needed because ExposedDropdownMenuBox is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleDialogContent(
    schedule: SmsSchedule?,
    onDismiss: () -> Unit,
    nameState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    typeState: MutableState<ScheduleType>,
    dayState: MutableState<Int>,
    monthState: MutableState<Int>,
    yearState: MutableState<Int>,
    hourState: MutableState<Int>,
    minuteState: MutableState<Int>,
    messageState: MutableState<String>,
    simMenuState: MutableState<Boolean>,
    simSlotState: MutableState<Int?>,
    groupState: MutableState<Long?>,
    groupMenuExpanded: MutableState<Boolean>,
    groups: List<Group>,
    onConfirm: (SmsSchedule?) -> Unit,
) {
    // The middle form column takes all leftover height through weight(1f) and scrolls, so the
    // header and the button row stay on screen while a long form scrolls between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title depends only on whether schedule is null, not on what the states hold.
            Text(
                text = if (schedule == null) "Nouvelle planification" else "Modifier",
                style = MaterialTheme.typography.headlineSmall
            )
            // This icon calls the same onDismiss as the Cancel button. A null contentDescription
            // gives it no spoken label.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Form
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Name
            OutlinedTextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nom") },
                placeholder = { Text("Nom de la planification") },
                singleLine = true
            )

            // Recipients: the contacts of one group
            ExposedDropdownMenuBox(
                expanded = groupMenuExpanded.value,
                onExpandedChange = { groupMenuExpanded.value = it }
            ) {
                // Shows the name of the group whose id equals groupState. When groupState is null,
                // or no group in the list has that id, the value is empty and the placeholder
                // shows. It is read-only with a no-op onValueChange, so only a menu pick changes
                // the group, and menuAnchor positions the menu under this field.
                OutlinedTextField(
                    value = groups.firstOrNull { it.id == groupState.value }?.name ?: "",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth().menuAnchor(),
                    readOnly = true,
                    label = { Text("Groupe") },
                    placeholder = { Text("Choisir un groupe") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(groupMenuExpanded.value) }
                )
                // Each item stores its group's id in groupState and closes the menu. An empty
                // groups list gives an empty menu, so groupState keeps its current value, possibly
                // null.
                ExposedDropdownMenu(
                    expanded = groupMenuExpanded.value,
                    onDismissRequest = { groupMenuExpanded.value = false }
                ) {
                    groups.forEach { group ->
                        DropdownMenuItem(text = { Text(group.name) }, onClick = { groupState.value = group.id; groupMenuExpanded.value = false })
                    }
                }
            }

            // Type selector
            ExposedDropdownMenuBox(
                expanded = expandedState.value,
                onExpandedChange = { expandedState.value = it }
            ) {
                // ScheduleTypeDropdownContent returns a function that is applied to this box's
                // scope, so its content is laid out inside this ExposedDropdownMenuBox and shares
                // expandedState and typeState with it.
                ScheduleTypeDropdownContent(expandedState, typeState)(this)
            }
            
            // Time fields
            when (typeState.value) {
                // Only ONE_TIME shows the date/time fields. Every other type shows the time of day
                // only. Values typed into the hidden card's states are kept, not cleared, when
                // the type changes.
                ScheduleType.ONE_TIME -> {
                    // The five date and time states are passed to ScheduleTimeFields, and its
                    // Content() is composed with that object as receiver inside the card.
                    Card { with(ScheduleTimeFields(dayState, monthState, yearState, hourState, minuteState)) { Content() } }
                }
                
                else -> {
                    // Time of day
                    Card { ScheduleRangeContent(hourState, minuteState) }
                }
            }
            
            // Message section
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // SpaceBetween puts the label at the left edge and the templates button at the
                // right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        "Message",
                        style = MaterialTheme.typography.labelMedium
                    )
                    
                    // Message template dropdown
                    Box {
                        // The templates menu opens and closes through simMenuState, which its
                        // items also receive to close it after a pick.
                        OutlinedButton(
                            onClick = { simMenuState.value = true },
                            modifier = Modifier.height(32.dp)
                        ) { Text("Modèles") }
                        // The casts do not copy anything: the same state objects are passed, so a
                        // change made through them shows up in this menu and in the message field.
                        DropdownMenu(
                            expanded = simMenuState.value,
                            onDismissRequest = { simMenuState.value = false }
                        ) { DropdownMenuContent2(messageState as MutableState<Any?>, simMenuState as MutableState<Any?>, 2)(this) }
                    }
                }
                
                // Message input
                OutlinedTextField(
                    value = messageState.value,
                    onValueChange = { messageState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp),
                    placeholder = { Text("Votre message") },
                    maxLines = 4
                )
            }
            
            // SIM selection
            Text(
                "Carte SIM",
                style = MaterialTheme.typography.labelMedium
            )
            // The chips map SIM slot values as null for Auto, 0 for SIM 1 and 1 for SIM 2. Each
            // click writes only its own value, so at most one chip is selected. Any other stored
            // value selects none of them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                FilterChip(selected = simSlotState.value == null, onClick = { simSlotState.value = null }, label = { Text("Auto") })
                FilterChip(selected = simSlotState.value != null && simSlotState.value == 0, onClick = { simSlotState.value = 0 }, label = { Text("SIM 1") })
                FilterChip(selected = simSlotState.value != null && simSlotState.value == 1, onClick = { simSlotState.value = 1 }, label = { Text("SIM 2") })
            }
        }

        // This spacer sits outside the scrolling column, keeping a fixed gap above the buttons.
        Spacer(modifier = Modifier.height(16.dp))
            
        // Save/Cancel buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cancel calls onDismiss without onConfirm, so nothing is saved and the states keep
            // whatever was typed.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f)
            ) { Text("Annuler") }
            // Saving is enabled only when name and message are both non-blank, so whitespace-only
            // input keeps it disabled. A null group does not block saving. The due time is
            // computed when the button is pressed, not when the dialog opened.
            Button(
                onClick = {
                    // The schedule is due at the chosen time, and its recipients are the group's contacts.
                    val at = firstRunTime(typeState.value, dayState.value, monthState.value, yearState.value, hourState.value, minuteState.value)
                    val newSchedule = if (schedule == null) {
                        // A new schedule starts active, with executeAt and nextExecutionAt both
                        // set to the computed time. Fields not named here take the constructor's
                        // defaults.
                        SmsSchedule(
                            name = nameState.value,
                            message = messageState.value,
                            scheduleType = typeState.value,
                            simSlot = simSlotState.value,
                            isActive = true,
                            groupId = groupState.value,
                            executeAt = at,
                            nextExecutionAt = at
                        )
                    } else {
                        // Editing copies the existing schedule, so its other fields, including
                        // isActive, keep their stored values. Name, message, type, SIM slot, group
                        // and time come from the form here.
                        schedule.copy(
                            name = nameState.value,
                            message = messageState.value,
                            scheduleType = typeState.value,
                            simSlot = simSlotState.value,
                            groupId = groupState.value,
                            executeAt = at,
                            nextExecutionAt = at
                        )
                    }
                    
                    onConfirm(newSchedule)
                },
                modifier = Modifier.weight(1f),
                enabled = nameState.value.isNotBlank() && messageState.value.isNotBlank()
            ) { Text("Enregistrer") }
        }
    }
}

/**
 * When a schedule set in the dialog is first due: the chosen date and time for ONE_TIME; for the
 * recurring types the chosen time of day, today or, once it has passed, tomorrow. Months are
 * zero-based as in the form.
 */
fun firstRunTime(type: ScheduleType, day: Int, month: Int, year: Int, hour: Int, minute: Int): Long {
    // The current time is read once, so the comparison below uses a single instant.
    val now = Calendar.getInstance()
    // clear() zeroes every field, so seconds and milliseconds are 0 instead of carrying over from
    // the current time. Both calendars use the default time zone.
    val at = Calendar.getInstance().apply { clear() }
    if (type == ScheduleType.ONE_TIME) {
        // ONE_TIME uses the form's values as given. A date in the past is not moved forward.
        // Calendar is lenient by default, so day 31 with month 1 rolls over into March.
        at.set(year, month, day, hour, minute)
    } else {
        // For recurring types only hour and minute come from the form. If it is now 14:30, hour 9
        // and minute 0 give today at 09:00, which is before now, so the next line moves it to
        // tomorrow at 09:00. Hour 18 stays today at 18:00. Choosing the current minute usually
        // lands on tomorrow, because the target has 0 seconds while now is a few seconds later.
        at.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), hour, minute)
        // Adding to DAY_OF_MONTH carries into the next month or year at their ends.
        if (at.before(now)) at.add(Calendar.DAY_OF_MONTH, 1)
    }
    // The result is milliseconds since the epoch, the value stored in both executeAt and
    // nextExecutionAt.
    return at.timeInMillis
}
