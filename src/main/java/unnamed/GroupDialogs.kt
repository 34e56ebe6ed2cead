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
    // Set to true while the start-date picker is open. The card content sets it, and the dialog
    // below clears it on OK, Cancel or dismiss.
    val isstartpicked = remember { mutableStateOf(false) }
    // Same as the start flag, but the chosen date goes to value2, the upper bound of BETWEEN.
    val isendpicked = remember { mutableStateOf(false) }
    // Construction de la liste des champs disponibles
    val availableFields = buildMap {
        put("firstName", "Prénom")
        put("lastName", "Nom")
        put("primaryPhone", "Téléphone principal")
        put("birthDate", "Date de naissance")
        // Custom fields are keyed "custom_<id>" so they can never clash with the four built-in
        // keys. Their display name is used as the label.
        customFields.forEach { field ->
            put("custom_${field.id}", field.name)
        }
    }
    // Champ personnalisé sélectionné, retrouvé par l'identifiant suivant le préfixe "custom_"
    val selectedField = if (rule.fieldName.startsWith("custom_")) {
        // A suffix that isn't a number gives null here instead of throwing. A rule whose field is
        // no longer in customFields finds nothing and gets the text operators.
        val fieldId = rule.fieldName.removePrefix("custom_").toLongOrNull()
        customFields.find { field -> field.id == fieldId }
    } else {
        null
    }
    // Détermination des opérateurs selon le type du champ sélectionné
    val fieldType = selectedField?.fieldType
    // Order matters because birthDate has no FieldType, so it must be tested by name before the
    // type checks. firstName, lastName and primaryPhone fall through to the text operators.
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
            // Boolean fields only offer equality. Comparisons, ranges and emptiness are not
            // offered for them.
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
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
    Card(
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // Both flags are passed down so the card content can open the date pickers, which are
        // drawn outside the Card.
        FilterRuleCardContent(rule, selectedField,
            dateFormat, 
            onRuleChange, 
            onRemove,
            availableFields, 
            availableOperators, 
            isstartpicked, 
            isendpicked)
    }

    if (isstartpicked.value) {
        // This state is remembered only while the flag is true, so each opening starts with no
        // date selected. Pressing OK with nothing picked closes the dialog without changing the
        // rule.
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { isstartpicked.value = false },
            confirmButton = {
                TextButton(onClick = {
                    datePickerState.selectedDateMillis?.let { millis ->
                        val dateStr = dateFormat.format(Date(millis))
                        // The date is stored as "dd/MM/yyyy" text in value, using the same
                        // formatter the card content receives.
                        onRuleChange(rule.copy(value = dateStr))
                    }
                    isstartpicked.value = false
                }) {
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
    if (isendpicked.value) {
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { isendpicked.value = false },
            confirmButton = {
                TextButton(onClick = {
                    datePickerState.selectedDateMillis?.let { millis ->
                        val dateStr = dateFormat.format(Date(millis))
                        // The end date goes to value2 and leaves value untouched.
                        onRuleChange(rule.copy(value2 = dateStr))
                    }
                    isendpicked.value = false
                }) {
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
    // remember has no key, so these fields take group's values only on first composition. A later
    // group passed to the same dialog does not reset them.
    var name by remember { mutableStateOf(group?.name ?: "") }
    var description by remember { mutableStateOf(group?.description ?: "") }
    var isDynamic by remember { mutableStateOf(group?.isDynamic ?: false) }
    // Conversion des filtres existants en FilterRule
    val filters = remember {
        // When there are no existing filters, one blank FilterRule is added so the editor always
        // shows at least one row. A null value2 becomes an empty string.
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
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // The dialog takes at most 90% of the screen height.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            groupDialogHeader(group, onDismiss)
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
            GroupDialogContent(
                name, errorMessage,
                group, description,
                isDynamic, onSave, filters)
        },
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
    )
}
