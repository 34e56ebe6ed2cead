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
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.ui.viewmodels.GroupViewModel

/**
 * Renders the dialog one step at a time; all field state lives in the caller's MutableState
 * holders, so values survive switching between steps.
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
            // A null rule means a new rule is being created; otherwise an existing rule is being
            // edited.
            Text(
                text = if (rule == null) "Nouvelle règle SMS" else "Modifier la règle",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            IconButton(onClick = onDismiss, content = CloseIconLambda5.instance)
        }

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Step indices start at 0 but are shown from 1; every step before the current one is
            // drawn as completed.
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

        // The weight gives the step content all leftover height, which keeps the button row pinned
        // to the bottom.
        Box(modifier = Modifier.weight(1f)) {
            // Only steps 0 and 1 have content; any other index leaves this area empty.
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
            // The first step has nothing to go back to, so its left button closes the dialog
            // instead.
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

            // The state holders themselves are passed, not their values, and the button stays
            // disabled until canProceed is true.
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
