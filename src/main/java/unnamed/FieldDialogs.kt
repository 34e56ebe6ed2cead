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

/**
 * Duplicate fields get the error container colour and a 2 dp error border, so name clashes stand
 * out in the list.
 */
@Composable
fun FieldItem(
    field: CustomFieldDefinition,
    isDuplicate: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    val containerColor = if (isDuplicate) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surface
    val cardColors = CardDefaults.cardColors(containerColor = containerColor)
    val border = if (isDuplicate) BorderStroke(2.dp, MaterialTheme.colorScheme.error) else null
    Card(modifier = Modifier.fillMaxWidth(), colors = cardColors, border = border) {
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
    // Holds the field awaiting delete confirmation; null means the confirmation dialog is not
    // shown.
    val definitionToDelete = remember { mutableStateOf<CustomFieldDefinition?>(null) }
    // Names used by more than one field, compared trimmed and case-insensitively
    val duplicateNames = remember(fields) {
        // Locale.ROOT keeps the key the same whatever the device language, so " Phone" and "phone"
        // fall into one group.
        fields.groupBy { it.name.trim().lowercase(Locale.ROOT) }
            .filter { it.value.size > 1 }
            .keys
    }
    AlertDialog(onDismissRequest = onDismiss) {
        ManageFieldsContentLambda(duplicateNames, fields, onDismiss, onEditField, definitionToDelete, onAddField)
            .invoke()
    }
    // Read once, so the confirm button and the text both use this same non-null field even if the
    // state changes later.
    val pendingDelete = definitionToDelete.value
    if (pendingDelete != null) {
        // Remembered per state object, so the dismiss callback keeps the same identity across
        // recompositions.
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
