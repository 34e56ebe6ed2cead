/*
 * Renders the group editor and the card for each of its filter rules. GroupDialogNew seeds
 * remembered state from the group and its stored filters. It hands that state to the dialog
 * content and to GroupDialogSaveButton, which share errorMessage. FilterRuleCard works out the
 * field names and the operators that fit the chosen field's type and passes them to
 * FilterRuleCardContent. It also owns two flags that the content raises to open the start-date or
 * end-date picker drawn below the card, and every edit leaves as a new FilterRule through
 * onRuleChange.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import com.elrolio.manager.data.entity.FilterOperator
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupFilter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Carte représentant une règle de filtre.
 * @param rule La règle à afficher
 * @param customFields Définitions des champs personnalisés
 * @param onRuleChange Callback quand la règle change
 * @param onRemove Callback pour supprimer la règle
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterRuleCard(
    rule: FilterRule,
    customFields: List<CustomFieldDefinition> = emptyList(),
    onRuleChange: (FilterRule) -> Unit,
    onRemove: (() -> Unit)?
) {
    // These flags live with the card so that FilterRuleCardContent can set them from a date
    // field's icon and the dialogs after the Card can read them. The end flag is raised only from
    // the second bound's field of a BETWEEN rule.
    val isstartpicked = remember { mutableStateOf(false) }
    val isendpicked = remember { mutableStateOf(false) }
    // Construction de la liste des champs disponibles
    val availableFields = buildMap {
        put("firstName", "Prénom")
        put("lastName", "Nom")
        put("primaryPhone", "Téléphone principal")
        put("birthDate", "Date de naissance")
        customFields.forEach { field ->
            put("custom_${field.id}", field.name)
        }
    }
    // Champ personnalisé sélectionné, retrouvé par l'identifiant suivant le préfixe "custom_"
    val selectedField = if (rule.fieldName.startsWith("custom_")) {
        // A suffix that is not a whole number, as in "custom_x", gives null, which matches no
        // definition whose id is set, so the rule falls back to the text operators.
        val fieldId = rule.fieldName.removePrefix("custom_").toLongOrNull()
        customFields.find { field -> field.id == fieldId }
    } else {
        null
    }
    // Détermination des opérateurs selon le type du champ sélectionné
    val fieldType = selectedField?.fieldType
    // The first matching branch wins, so birthDate always gets the date operators. A custom field
    // with no definition, or a type not listed here, falls to the text set.
    val availableOperators = when {
        (rule.fieldName == "birthDate" || fieldType == FieldType.DATE) -> {
            mapOf(
                FilterOperator.EQUALS to "Égal à",
                FilterOperator.NOT_EQUALS to "Différent de",
                FilterOperator.GREATER_THAN to "Après le",
                FilterOperator.LESS_THAN to "Avant le",
                FilterOperator.BETWEEN to "Entre",
                FilterOperator.IS_EMPTY to "Non renseigné",
                FilterOperator.IS_NOT_EMPTY to "Renseigné"
            )
        }
        (fieldType == FieldType.NUMBER) -> {
            mapOf(
                FilterOperator.EQUALS to "Égal à",
                FilterOperator.NOT_EQUALS to "Différent de",
                FilterOperator.GREATER_THAN to "Plus grand que",
                FilterOperator.LESS_THAN to "Plus petit que",
                FilterOperator.BETWEEN to "Entre",
                FilterOperator.IS_EMPTY to "Est vide",
                FilterOperator.IS_NOT_EMPTY to "N'est pas vide"
            )
        }
        (fieldType == FieldType.BOOLEAN) -> {
            // With a single entry, a rule still holding CONTAINS from a text field keeps it until
            // changed, and the card then shows the raw name CONTAINS because the label lookup
            // fails.
            mapOf(
                FilterOperator.EQUALS to "Égal à"
            )
        }
        else -> {
            mapOf(
                FilterOperator.CONTAINS to "Contient",
                FilterOperator.EQUALS to "Égal à",
                FilterOperator.NOT_EQUALS to "Différent de",
                FilterOperator.STARTS_WITH to "Commence par",
                FilterOperator.ENDS_WITH to "Se termine par",
                FilterOperator.IS_EMPTY to "Est vide",
                FilterOperator.IS_NOT_EMPTY to "N'est pas vide"
            )
        }

    }
    // Formatage Date Time
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).apply { timeZone = TimeZone.getTimeZone("UTC") }
    Card(
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // dateFormat works in UTC, so a date stored as midnight UTC shows the same day whatever
        // the device's time zone.
        FilterRuleCardContent(rule, selectedField,
            dateFormat, 
            onRuleChange, 
            onRemove,
            availableFields, 
            availableOperators, 
            isstartpicked, 
            isendpicked)
    }

    // The dialog is composed only while the flag is true, and leaving the composition drops the
    // remembered picker state, so each opening starts with no date selected. Dismissing or
    // cancelling clears the flag without calling onRuleChange.
    if (isstartpicked.value) {
        val datePickerState = rememberDatePickerState()
        // DatePickerConfirmAction receives the picker state, onRuleChange, the rule and this flag,
        // with 0 where the end-date dialog passes 1.
        DatePickerDialog(
            onDismissRequest = { isstartpicked.value = false },
            confirmButton = {
                // The date goes to value as epoch milliseconds, the form the filter repository
                // compares; the card content shows it through dateFormat.
                TextButton(onClick = DatePickerConfirmAction(datePickerState, onRuleChange, rule, isstartpicked, 0)) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { isstartpicked.value = false }) {
                    Text("Annuler")
                }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
    // Mirrors the start dialog, driven by isendpicked and passing 1 to the confirm action.
    if (isendpicked.value) {
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { isendpicked.value = false },
            confirmButton = {
                TextButton(onClick = DatePickerConfirmAction(datePickerState, onRuleChange, rule, isendpicked, 1)) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { isendpicked.value = false }) {
                    Text("Annuler")
                }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

/**
 * Dialogue de création/édition de groupe avec filtres avancés.
 * @param group Groupe à éditer (null pour création)
 * @param existingFilters Filtres existants pour l'édition
 * @param customFields Définitions des champs personnalisés
 * @param onDismiss Callback fermeture
 * @param onSave Callback sauvegarde
 */
@Composable
fun GroupDialogNew(
    group: Group?,
    existingFilters: List<GroupFilter>,
    customFields: List<CustomFieldDefinition> = emptyList(),
    onDismiss: () -> Unit,
    onSave: (Group, List<FilterRule>) -> Unit
) {
    // remember has no key, so name, description and isDynamic are read from group only on first
    // composition; a different group passed while the dialog stays shown keeps the old values. A
    // new group starts with an empty name and isDynamic false.
    val name = remember { mutableStateOf(group?.name ?: "") }
    val description = remember { mutableStateOf(group?.description ?: "") }
    val isDynamic = remember { mutableStateOf(group?.isDynamic ?: false) }
    // Conversion des filtres existants en FilterRule
    val filters = remember {
        mutableStateOf(
            existingFilters.map { filter ->
                FilterRule(
                    fieldName = filter.fieldName,
                    operator = filter.operator,
                    value = filter.value,
                    value2 = filter.value2 ?: ""
                )
            }.ifEmpty { listOf(FilterRule()) }
        )
    }
    // Starts null and is handed to both the content and the save button, so both work on the same
    // message.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // The outside-tap dismissal and the Annuler button both go to onDismiss, which the header also
    // receives; the dialog fills the width and 90 percent of the available height.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            GroupDialogHeader(group, onDismiss)()
        },
        text = {
            GroupDialogContent2(
                name, errorMessage,
                description, isDynamic,
                filters, customFields)
        },
        dismissButton = {
            Button(onClick = onDismiss) {
                Text("Annuler")
            }
        },
        confirmButton = {
            GroupDialogSaveButton(
                name, errorMessage,
                group, description,
                isDynamic, onSave, filters)
        },
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
    )
}

/** Save button of the group dialog: SaveActionLambda kind 0 checks the name and builds the group. */
@Composable
fun GroupDialogSaveButton(
    name: MutableState<String>,
    errorMessage: MutableState<String?>,
    group: Group?,
    description: MutableState<String>,
    isDynamic: MutableState<Boolean>,
    onSave: (Group, List<FilterRule>) -> Unit,
    filters: MutableState<List<FilterRule>>
) {
    // The action gets the MutableState holders, not their values, so it reads name, description,
    // isDynamic and filters as they stand at click time.
    Button(onClick = SaveActionLambda(group, onSave, name, errorMessage, description, isDynamic, filters, 0)) {
        Text("Enregistrer")
    }
}

/**
 * Body of a filter card: field and operator menus, then the value (a date picker for dates, a
 * yes/no menu for booleans, text otherwise) and the upper bound for BETWEEN. No value is asked for
 * IS_EMPTY and IS_NOT_EMPTY.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterRuleCardContent(
    rule: FilterRule,
    selectedField: CustomFieldDefinition?,
    dateFormat: SimpleDateFormat,
    onRuleChange: (FilterRule) -> Unit,
    onRemove: (() -> Unit)?,
    availableFields: Map<String, String>,
    availableOperators: Map<FilterOperator, String>,
    isstartpicked: MutableState<Boolean>,
    isendpicked: MutableState<Boolean>
) {
    // Both dropdowns report through this. The cast means FilterRuleDropdownContent must hand back
    // a whole FilterRule for field and operator picks alike, not just the chosen key.
    val onSelect: (Any) -> Unit = { onRuleChange(it as FilterRule) }
    // Must agree with the date branch in FilterRuleCard, so that a date field gets both the date
    // operators and the picker.
    val isDate = rule.fieldName == "birthDate" || selectedField?.fieldType == FieldType.DATE
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Filtre", style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            // A null onRemove hides the clear button, leaving the caller to decide which cards can
            // be removed.
            if (onRemove != null) {
                IconButton(onClick = onRemove, content = ClearFilterIconLambda.instance)
            }
        }
        // The label falls back to the raw key, so a rule for a deleted custom field shows, for
        // example, "custom_12". The trailing 0 and 1 tell FilterRuleDropdownContent which of the
        // two maps it is listing.
        FilterRuleMenu("Champ", availableFields[rule.fieldName] ?: rule.fieldName) { expanded ->
            FilterRuleDropdownContent(availableFields, onSelect, rule, expanded, 0)(this)
        }
        FilterRuleMenu("Opérateur", availableOperators[rule.operator] ?: rule.operator.name) { expanded ->
            FilterRuleDropdownContent(availableOperators, onSelect, rule, expanded, 1)(this)
        }
        // BETWEEN gives two inputs, value labelled Valeur and value2 labelled Valeur max. EQUALS
        // gives only value, and any value2 is kept but not shown.
        if (rule.operator != FilterOperator.IS_EMPTY && rule.operator != FilterOperator.IS_NOT_EMPTY) {
            val bounds = if (rule.operator == FilterOperator.BETWEEN) listOf(rule.value, rule.value2) else listOf(rule.value)
            bounds.forEachIndexed { index, value ->
                val label = if (index == 0) "Valeur" else "Valeur max"
                when {
                    isDate -> {
                        // Dates are kept as epoch milliseconds and shown as dd/MM/yyyy.
                        val shown = value.toLongOrNull()?.let { dateFormat.format(Date(it)) } ?: value
                        // With the UTC formatter, 86400000 shows as 02/01/1970, and text that is
                        // not a number shows as it is. Typing is disabled, so only the picker
                        // changes a date.
                        OutlinedTextField(
                            value = shown,
                            onValueChange = {},
                            readOnly = true,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(label) },
                            trailingIcon = {
                                IconButton(onClick = { (if (index == 0) isstartpicked else isendpicked).value = true }) {
                                    GroupDateIcon()
                                }
                            }
                        )
                    }
                    // Only a custom BOOLEAN field reaches here, since birthDate is already caught
                    // by isDate. A stored value other than "true" or "false" shows blank, and the
                    // kinds 0 and 1 of ChoiceSelectAction go with Oui and Non.
                    selectedField?.fieldType == FieldType.BOOLEAN -> {
                        FilterRuleMenu(label, if (value == "true") "Oui" else if (value == "false") "Non" else "") { expanded ->
                            DropdownMenuItem(text = { Text("Oui") }, onClick = ChoiceSelectAction(onRuleChange, rule, expanded, 0))
                            DropdownMenuItem(text = { Text("Non") }, onClick = ChoiceSelectAction(onRuleChange, rule, expanded, 1))
                        }
                    }
                    else -> OutlinedTextField(
                        value = value,
                        onValueChange = { onRuleChange(if (index == 0) rule.copy(value = it) else rule.copy(value2 = it)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(label) },
                        singleLine = true
                    )
                }
            }
        }
    }
}

/** A read-only field that opens a menu of choices. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterRuleMenu(
    label: String,
    shown: String,
    items: @Composable androidx.compose.foundation.layout.ColumnScope.(MutableState<Boolean>) -> Unit
) {
    // Each menu keeps its own open flag, and the items receive it so that a choice can close the
    // menu.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
        // menuAnchor ties the menu's position and toggling to this field. With readOnly and a
        // no-op onValueChange, only a menu choice changes what is shown.
        OutlinedTextField(
            value = shown,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.fillMaxWidth().menuAnchor(),
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
        )
        // Tapping outside closes the menu without making a choice.
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            items(expanded)
        }
    }
}
