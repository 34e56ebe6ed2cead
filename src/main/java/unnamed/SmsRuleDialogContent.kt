/*
 * Builds a two-step dialog that creates or edits an SmsRule together with its list of actions.
 * SmsRuleDialog owns all form state as remembered MutableStates and hands them by position to
 * SmsRuleDialogContent, which knows them under other parameter names and passes them on to the two
 * step bodies and to SmsRuleSaveAction. Step 1 edits the rule's fields; step 2 lists the actions,
 * deletes them by replacing the list, and raises a flag that opens a second dialog for adding one.
 * The bottom row goes back, cancels or runs the save action, and canProceed gates that last
 * button; it is recomputed from the current step on each recomposition.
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
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.ui.viewmodels.GroupViewModel

/**
 * Draws the header, the step indicators, the current step's body and the bottom button row; the
 * only write to currentStep here is the previous button's decrement, while SmsRuleSaveAction also
 * receives it.
 */
@Composable
private fun SmsRuleDialogContent(
    rule: SmsRule?,
    onDismiss: () -> Unit,
    steps: List<String>,
    currentStep: MutableState<Int>,
    name: MutableState<String>,
    senderPhone: MutableState<String>,
    messagePattern: MutableState<String>,
    patternText: MutableState<String>,
    triggerType: MutableState<TriggerType>,
    reply: MutableState<String>,
    replyDelay: MutableState<Int?>,
    scheduleOffset: MutableState<Boolean>,
    groupIds: MutableState<List<*>>,
    groupViewModel: GroupViewModel,
    canProceed: Boolean,
    onSave: (SmsRule, List<*>) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (rule == null) "Nouvelle règle SMS" else "Modifier la règle",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            // The close icon calls the same onDismiss as the cancel button, so both leave without
            // saving.
            IconButton(onClick = onDismiss, content = CloseIconLambda5.instance)
        }

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Steps are numbered from 1 but compared by index: with currentStep 1, Configuration
            // shows as completed and Actions as active.
            steps.forEachIndexed { index, label ->
                StepIndicator(
                    modifier = Modifier.weight(1f),
                    stepNumber = index + 1,
                    label = label,
                    isActive = index == currentStep.value,
                    isCompleted = index < currentStep.value
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // weight(1f) gives the step body all the height the other rows leave, which keeps the
        // buttons at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            // Only 0 and 1 have a body; any other step value leaves this area empty.
            when (currentStep.value) {
                0 -> Step1Configuration(
                    name = name.value,
                    onNameChange = { name.value = it },
                    sender = senderPhone.value,
                    onSenderChange = { senderPhone.value = it },
                    body = messagePattern.value,
                    onBodyChange = { messagePattern.value = it },
                    keyword = patternText.value,
                    onKeywordChange = { patternText.value = it },
                    triggerType = triggerType.value,
                    onTriggerTypeChange = { triggerType.value = it },
                    reply = reply.value,
                    onReplyChange = { reply.value = it },
                    delay = replyDelay.value,
                    onDelayChange = { replyDelay.value = it }
                )

                // Adding only raises the flag SmsRuleDialog watches to open the add-action dialog;
                // deleting works by onGroupsChange replacing the whole action list.
                1 -> Step2Actions(
                    actions = groupIds.value,
                    onAddAction = { scheduleOffset.value = true },
                    onActionSelected = {},
                    onGroupsChange = { groupIds.value = it },
                    model = groupViewModel
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // On the first step the left button cancels instead, so this decrement never runs at
            // 0.
            if (currentStep.value > 0) {
                OutlinedButton(
                    onClick = { currentStep.value-- },
                    modifier = Modifier.weight(1f),
                    content = { PreviousButtonLabel() }
                )
            } else {
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    content = { Text("Annuler") }
                )
            }

            // SmsRuleSaveAction takes its states by position in its own order; several are
            // MutableState<String>, so swapping two would still compile and mix up fields.
            Button(
                onClick = SmsRuleSaveAction(
                    steps,
                    rule,
                    onSave,
                    currentStep,
                    patternText,
                    messagePattern,
                    name,
                    senderPhone,
                    triggerType,
                    reply,
                    replyDelay,
                    groupIds
                ),
                modifier = Modifier.weight(1f),
                enabled = canProceed,
                content = { SmsRuleButtonContent(steps, currentStep) }
            )
        }
    }
}

/** The authorized numbers of a rule as the dialog edits them, one a line. */
private fun numbersText(authorizedNumbers: String): String = authorizedNumbersOf(authorizedNumbers).joinToString("\n")

/**
 * The rule dialog. Step 1 sets the rule, step 2 its actions; an existing rule opens with its values
 * and actions. SmsRuleSaveAction builds the rule on the last step and hands it with the actions to
 * onSave.
 */
@Composable
fun SmsRuleDialog(
    rule: SmsRule?,
    actions: List<*>,
    groupViewModel: GroupViewModel,
    onDismiss: () -> Unit,
    onSave: (SmsRule, List<*>) -> Unit
) {
    // All state is remembered without keys, so values are read from rule and actions at first
    // composition only; passing another rule later does not reset them.
    val steps = remember { listOf("Configuration", "Actions") }
    val currentStep = remember { mutableStateOf(0) }
    val name = remember { mutableStateOf(rule?.name ?: "") }
    val pattern = remember { mutableStateOf(rule?.triggerPattern ?: "") }
    // Numbers written without "+" also get this country code (Madagascar by default).
    val countryCode = remember { mutableStateOf("261") }
    val numbers = remember { mutableStateOf(rule?.let { numbersText(it.authorizedNumbers) } ?: "") }
    val triggerType = remember { mutableStateOf(rule?.triggerType ?: TriggerType.KEYWORD) }
    val description = remember { mutableStateOf(rule?.description ?: "") }
    val simSlot = remember { mutableStateOf(rule?.simSlot) }
    val showAddAction = remember { mutableStateOf(false) }
    // Seeded from the actions argument, not from rule; this state, not actions, is what goes to
    // SmsRuleSaveAction.
    val ruleActions = remember { mutableStateOf<List<*>>(actions) }
    // The first step needs a name, numbers and a pattern; the last one at least one action.
    val canProceed = if (currentStep.value == 0) {
        // Description and SIM never block: with name and pattern filled but numbers blank, the
        // button stays disabled.
        name.value.isNotBlank() && numbers.value.isNotBlank() && pattern.value.isNotBlank()
    } else {
        ruleActions.value.isNotEmpty()
    }
    // usePlatformDefaultWidth = false drops the platform's dialog width, so the Surface can take
    // 95% of the width and 90% of the height.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.9f), shape = MaterialTheme.shapes.large) {
            // Arguments go in by position: pattern fills senderPhone, countryCode messagePattern,
            // numbers patternText, description reply, simSlot replyDelay, showAddAction
            // scheduleOffset and ruleActions groupIds.
            SmsRuleDialogContent(
                rule, onDismiss, steps, currentStep, name, pattern, countryCode, numbers, triggerType,
                description, simSlot, showAddAction, ruleActions, groupViewModel, canProceed, onSave
            )
        }
    }
    if (showAddAction.value) {
        // These states are remembered inside the if, so closing the dialog forgets them and each
        // opening starts with an empty message, FORWARD_ORIGINAL and no group or SIM.
        val message = remember { mutableStateOf("") }
        val actionType = remember { mutableStateOf(ActionType.FORWARD_ORIGINAL) }
        val groupId = remember { mutableStateOf<Long?>(null) }
        val actionSim = remember { mutableStateOf<Int?>(null) }
        val groups = groupViewModel.groups.collectAsState()
        // Dismissing from outside only lowers the flag; nothing is added to ruleActions.
        Dialog(onDismissRequest = { showAddAction.value = false }) {
            // FormFieldHandler's list kind appends the action with its place as order and closes
            // this dialog.
            @Suppress("UNCHECKED_CAST")
            AddActionDialogContent2(
                message, actionType, groups, groupId, actionSim, { showAddAction.value = false },
                FormFieldHandler(ruleActions as MutableState<Any?>, showAddAction as MutableState<Any?>, 5)
            ).Content()
        }
    }
}

/**
 * Step 1 of the rule dialog, bound as SmsRuleDialogContent hands its states on: name, description
 * (reply), authorized numbers (keyword) and their country code (body), trigger type, pattern
 * (sender) and SIM (delay).
 */
@Composable
fun Step1Configuration(
    name: String,
    onNameChange: (String) -> Unit,
    sender: String,
    onSenderChange: (String) -> Unit,
    body: String,
    onBodyChange: (String) -> Unit,
    keyword: String,
    onKeywordChange: (String) -> Unit,
    triggerType: TriggerType,
    onTriggerTypeChange: (TriggerType) -> Unit,
    reply: String,
    onReplyChange: (String) -> Unit,
    delay: Int?,
    onDelayChange: (Int?) -> Unit
) {
    // Each field is its own lazy item, so the form scrolls within the height the dialog's Box
    // gives it.
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { ConfigTextFieldItem(name, onNameChange) }
        item {
            OutlinedTextField(
                value = reply,
                onValueChange = onReplyChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Description (optionnel)") },
                singleLine = true
            )
        }
        item { PhoneNumbersFieldItem(keyword, onKeywordChange)(this) }
        item { CountryCodeField(body, onBodyChange) }
        item { TriggerTypeItem(triggerType, onTriggerTypeChange)(this) }
        item { TriggerPatternField(triggerType, sender, onSenderChange)(this) }
        item { SimSlotChipsContent(delay, onDelayChange) }
    }
}

/** Label of an action type, as the action dialog's chips name it. */
private fun actionTypeLabel(type: ActionType): String = when (type) {
    // The when has no else branch, so a new ActionType entry won't compile until it gets a label
    // here.
    ActionType.FORWARD_ORIGINAL -> "Transférer SMS Original"
    ActionType.SEND_CUSTOM -> "Envoyer Message Personnalisé"
    ActionType.FORWARD_WITH_PREFIX -> "Transférer avec préfixe"
}

/** A rule action in step 2: its place, type, target group, message and SIM, with edit and delete. */
@Composable
fun ActionCard(action: SmsAction, position: Int, targetGroupName: String, onEdit: () -> Unit, onDelete: () -> Unit) {
    // A tap anywhere on the card calls onEdit; the delete icon handles its own taps.
    Card(onClick = onEdit, modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // position is printed as given; Step2Actions passes index + 1, so the first action
                // reads "1. " followed by its label.
                Text("$position. ${actionTypeLabel(action.actionType)}", fontWeight = FontWeight.Medium)
                Text("Groupe : $targetGroupName", style = MaterialTheme.typography.bodySmall)
                // Null and blank messages are both hidden, so such an action shows only its type
                // and group.
                if (!action.customMessage.isNullOrBlank()) {
                    Text(action.customMessage, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                // Null means no SIM was chosen for this action, and the line is left out.
                if (action.simSlot != null) {
                    SimLabelContent(action.simSlot).Content()
                }
            }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Supprimer l'action", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}

/** Step 2 of the rule dialog: the rule's actions in order, and the button that adds one. */
@Composable
fun Step2Actions(
    actions: List<*>,
    onAddAction: () -> Unit,
    onActionSelected: (Int) -> Unit,
    onGroupsChange: (List<*>) -> Unit,
    model: GroupViewModel
) {
    // Collected so each card can name its target group and follow changes to the groups.
    val groups = model.groups.collectAsState()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Actions (${actions.size})", style = MaterialTheme.typography.titleMedium)
        // Shown while the list is empty, which is also when canProceed keeps the last step's
        // button disabled.
        if (actions.isEmpty()) {
            Text("Ajoutez au moins une action", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // weight(1f, fill = false) caps the list at the leftover height without stretching it, so
        // the add button stays just below the last card.
        LazyColumn(modifier = Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(actions) { index, item ->
                val action = item as SmsAction
                ActionCard(
                    action,
                    index + 1,
                    groups.value.firstOrNull { it.id == action.targetGroupId }?.name ?: "Groupe inconnu",
                    { onActionSelected(index) },
                    { onGroupsChange(actions.filterIndexed { i, _ -> i != index }) }
                )
            }
        }
        // This only calls onAddAction; the new action reaches the list later through the
        // FormFieldHandler in SmsRuleDialog.
        OutlinedButton(onClick = onAddAction, modifier = Modifier.fillMaxWidth()) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text("Ajouter une action", modifier = Modifier.padding(start = 8.dp))
        }
    }
}
