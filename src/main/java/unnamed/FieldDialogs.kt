/*
 * Renders the custom-field management dialog and its delete confirmation. ManageFieldsDialog finds
 * the names shared by several fields and holds the pending-delete state, then hands both to
 * ManageFieldsContentLambda, which lists the fields through LazyListBuilder. FieldItem and
 * FieldItemContentLambda draw one field's card and mark duplicates with the error colors. Whenever
 * definitionToDelete holds a field, a second AlertDialog asks for confirmation; setting the state
 * back to null hides it.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.CustomFieldDefinition
import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import com.elrolio.manager.data.entity.FieldType

@Composable
fun FieldItem(
    field: CustomFieldDefinition,
    isDuplicate: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // A duplicated name switches the card to the error container color; otherwise the plain
    // surface color is used.
    val containerColor = if (isDuplicate) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surface
    val cardColors = CardDefaults.cardColors(containerColor = containerColor)
    // Only duplicates get a border, 2 dp in the error color; null leaves the card borderless.
    val border = if (isDuplicate) BorderStroke(2.dp, MaterialTheme.colorScheme.error) else null
    Card(modifier = Modifier.fillMaxWidth(), colors = cardColors, border = border) {
        // The card's content lambda runs with ColumnScope as receiver, so the content object is
        // invoked with that scope as its argument.
        FieldItemContentLambda(isDuplicate, field, onEdit, onDelete)(this)
    }
}

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageFieldsDialog(
    fields: List<CustomFieldDefinition>,
    onDismiss: () -> Unit,
    onAddField: () -> Unit,
    onEditField: (CustomFieldDefinition) -> Unit,
    onDeleteField: (CustomFieldDefinition) -> Unit
) {
    // Holds the field awaiting delete confirmation; null means no confirmation dialog is shown. It
    // is remembered without keys, so it lasts across recompositions while this dialog stays
    // composed.
    val definitionToDelete = remember { mutableStateOf<CustomFieldDefinition?>(null) }
    // Names used by more than one field, compared trimmed and case-insensitively
    val duplicateNames = remember(fields) {
        // Grouping by trimmed, lowercased names puts "Phone " and "phone" in one group, and
        // keeping groups larger than one leaves only shared names. For example, [Phone, phone,
        // Email] gives {"phone"}. The set holds the normalized forms, not the names as typed.
        // Locale.ROOT keeps the lowercasing independent of the device language, and the set is
        // recomputed only when fields changes.
        fields.groupBy { it.name.trim().lowercase(Locale.ROOT) }
            .filter { it.value.size > 1 }
            .keys
    }
    // This overload takes only a content slot, so the whole body, including its close and add
    // buttons, comes from ManageFieldsContentLambda. A dismiss request from outside the dialog
    // calls onDismiss.
    AlertDialog(onDismissRequest = onDismiss) {
        ManageFieldsContentLambda(duplicateNames, fields, onDismiss, onEditField, definitionToDelete, onAddField)
            .invoke()
    }
    // Copied to a local because a MutableState value cannot be smart-cast to non-null. This copy
    // is what the confirm button and the warning text receive.
    val pendingDelete = definitionToDelete.value
    if (pendingDelete != null) {
        // Keyed on the state object, so the same lambda is reused across recompositions. Clearing
        // the pending field removes this dialog on the next recomposition.
        val dismissDelete = remember(definitionToDelete) { { definitionToDelete.value = null } }
        AlertDialog(
            onDismissRequest = dismissDelete,
            confirmButton = {
                ComposeContentLambda(onDeleteField, pendingDelete, definitionToDelete, 4)()
            },
            dismissButton = {
                ComposableSwitchLambda(definitionToDelete as MutableState<Any?>, 16)()
            },
            icon = {
                ManageFieldsSingletons.deleteIcon()
            },
            title = {
                ManageFieldsSingletons.deleteTitle()
            },
            text = {
                FieldDeleteWarningContent(pendingDelete)
            }
        )
    }
}

/**
 * Body of the manage-fields dialog: the duplicate-name warning, one card per field (edit, or
 * delete after confirmation through [definitionToDelete]), and the new-field button.
 */
class ManageFieldsContentLambda(
    private val duplicateNames: Set<String>,
    private val fields: List<CustomFieldDefinition>,
    private val onDismiss: () -> Unit,
    private val onEditField: (CustomFieldDefinition) -> Unit,
    private val definitionToDelete: MutableState<CustomFieldDefinition?>,
    private val onAddField: () -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Champs personnalisés", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // The warning card appears only while at least one name is shared.
                if (duplicateNames.isNotEmpty()) {
                    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
                        ManageFieldsDuplicateWarning(duplicateNames)
                    }
                }
                // An empty list shows a hint in place of the LazyColumn.
                if (fields.isEmpty()) {
                    Text(
                        "Aucun champ personnalisé",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                } else {
                    // Capped at 360 dp, so a long list scrolls inside the dialog while the button
                    // row below stays in view.
                    LazyColumn(
                        modifier = Modifier.heightIn(max = 360.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The casts widen the typed set, callback and state to the types
                        // LazyListBuilder takes. duplicateNames holds trimmed lowercase names, so
                        // a raw name such as "Phone " matches it only after the same
                        // normalization.
                        LazyListBuilder(fields, duplicateNames as Set<Any?>, onEditField as (Any?) -> Unit, definitionToDelete).invoke(this)
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Close calls onDismiss directly; the add button only calls onAddField, and
                    // what happens to the dialog next is left to the caller.
                    TextButton(onClick = onDismiss) { Text("Fermer") }
                    Button(onClick = onAddField) { NewFieldButtonContent() }
                }
            }
        }
    }
}

/** Content of one field's card: its name and type, then edit and delete. */
class FieldItemContentLambda(
    private val isDuplicate: Boolean,
    private val field: CustomFieldDefinition,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the text column take all the width the two icon buttons leave, which
            // pushes them to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(field.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Medium)
                // The when has no else branch, so every FieldType value needs a label here, and
                // adding a type without one stops compilation. A duplicate gets the suffix
                // appended and the error color: a duplicated date field reads "Date · nom en
                // double".
                Text(
                    text = when (field.fieldType) {
                        FieldType.TEXT -> "Texte"
                        FieldType.NUMBER -> "Numérique"
                        FieldType.DATE -> "Date"
                        FieldType.SELECTOR -> "Sélecteur"
                        FieldType.BOOLEAN -> "Oui/Non"
                    } + if (isDuplicate) " · nom en double" else "",
                    style = MaterialTheme.typography.bodySmall,
                    color = if (isDuplicate) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Both buttons call the card's callbacks directly, with no confirmation of their own.
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Modifier") }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Supprimer", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}

/** Icon and title of the delete-field confirmation. */
object ManageFieldsSingletons {
    /**
     * Composable lambdas created once with the object and called from the confirmation dialog's
     * icon and title slots.
     */
    val deleteIcon: @Composable () -> Unit = { WarningIconComposable() }

    val deleteTitle: @Composable () -> Unit = { Text("Supprimer le champ") }
}
