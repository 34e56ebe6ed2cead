package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.CustomFieldDefinition

/**
 * A null definition means a new field is being created, and a non-null one means an existing field
 * is being edited.
 */
class CustomFieldDialogHeader(private val definition: CustomFieldDefinition?, private val onClose: () -> Unit) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = if (definition == null) "Nouveau champ" else "Modifier champ",
            )
            // Closing only calls onClose. Dismissing the dialog is left to the caller.
            IconButton(onClick = onClose, content = CustomFieldDialogSingletons.closeButtonContent)
        }
    }
}
