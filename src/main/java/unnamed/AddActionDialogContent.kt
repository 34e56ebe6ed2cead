/*
 * Renders the form for building one SmsAction: type chips, a target group dropdown, an optional
 * text field, SIM slot chips and cancel/add buttons. Every field value lives in a state holder
 * passed in by the caller, so this composable only reads and writes them, and the caller keeps the
 * values and can reset them. The group list comes in read-only through groupsState, while the
 * chosen id goes into groupIdState. Add packs the current values into a SmsAction and hands it to
 * onSave, and cancel only calls onCancel.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.Group
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddActionDialogContent(nameState: MutableState<String>, typeState: MutableState<ActionType>, groupsState: State<List<Group>>, groupIdState: MutableState<Long?>, simSlotState: MutableState<Int?>, onCancel: () -> Unit, onSave: (SmsAction) -> Unit) {
    Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.Top) {

        Text(
            "Ajouter une action",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(16.dp))

        // Action Type Selection
        Text("Type d'action", style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip is shown per ActionType constant. The `when` that picks each label is an
            // expression, so it must cover every constant, and a new constant will not compile
            // until it gets a label.
            ActionType.values().forEach { type ->
                FilterChip(
                    selected = typeState.value == type,
                    onClick = { typeState.value = type },
                    label = {
                        Text(when(type) {
                            ActionType.FORWARD_ORIGINAL -> "Transférer SMS Original"
                            ActionType.FORWARD_WITH_PREFIX -> "Transférer avec préfixe"
                            ActionType.SEND_CUSTOM -> "Envoyer Message Personnalisé"
                        })
                    }
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // Sélection du groupe cible
        Text("Groupe de destination", style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(8.dp))
        // Expansion is kept locally with remember rather than hoisted, so it survives
        // recomposition but is reset once this content leaves the composition.
        val groupExpandedState = remember { mutableStateOf(false) }

        ExposedDropdownMenuBox(
            expanded = groupExpandedState.value,
            onExpandedChange = { groupExpandedState.value = !groupExpandedState.value }
        ) {
            // GroupSelectorContent returns a function, which is invoked with the dropdown box's
            // scope as its argument. It writes the picked id into groupIdState and drives
            // groupExpandedState.
            GroupSelectorContent(groupExpandedState, groupsState, groupIdState)(this)
        }

        // The text field is hidden for FORWARD_ORIGINAL. For the other types nameState holds the
        // prefix or the custom message, despite its name. The `else` label branch covers
        // FORWARD_ORIGINAL only to keep the `when` exhaustive.
        if (typeState.value != ActionType.FORWARD_ORIGINAL) {
            Spacer(Modifier.height(16.dp))
            OutlinedTextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                label = { Text(when (typeState.value) {
                    ActionType.FORWARD_WITH_PREFIX -> "Préfixe"
                    ActionType.SEND_CUSTOM -> "Message Personnalisé"
                    else -> ""
                }) },
                modifier = Modifier.fillMaxWidth(),
                maxLines = 3
            )
        }

        Spacer(Modifier.height(16.dp))

        // Sélection de la carte SIM
        Text("Carte SIM d'envoi", style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(8.dp))
        // A null simSlot stands for the default chip, while 0 and 1 are the values for the chips
        // labelled SIM 1 and SIM 2. Exactly one chip is selected at any time.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = simSlotState.value == null,
                onClick = { simSlotState.value = null },
                label = { Text("Par défaut") }
            )
            FilterChip(
                selected = simSlotState.value == 0,
                onClick = { simSlotState.value = 0 },
                label = { Text("SIM 1") }
            )
            FilterChip(
                selected = simSlotState.value == 1,
                onClick = { simSlotState.value = 1 },
                label = { Text("SIM 2") }
            )
        }

        Spacer(Modifier.height(24.dp))

        // Boutons d'action
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f)
            ) {
                Text("Annuler")
            }

            // The `!!` on groupIdState relies on `enabled` below, which keeps the button off while
            // no group is chosen. customMessage is forced to null for FORWARD_ORIGINAL, even if
            // text typed under another type is still in nameState. Example: FORWARD_WITH_PREFIX,
            // text "X", group 5 and default SIM give SmsAction(ruleId = 0, FORWARD_WITH_PREFIX, 5,
            // "X", null).
            Button(
                onClick = {
                    val action = SmsAction(
                        ruleId = 0L,
                        actionType = typeState.value,
                        targetGroupId = groupIdState.value!!,
                        customMessage = if (typeState.value != ActionType.FORWARD_ORIGINAL)
                            nameState.value else null,
                        simSlot = simSlotState.value
                    )
                    onSave(action)
                },
                modifier = Modifier.weight(1f),
                enabled = groupIdState.value != null
            ) {
                Text("Ajouter")
            }
        }
    }
}
