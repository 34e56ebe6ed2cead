/*
 * Shows the body of a delete confirmation for one custom field: a question naming the field in
 * quotes, then a smaller warning in the theme's error colour saying that its values in all
 * contacts will be lost, with 8 dp between the two.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.elrolio.manager.data.entity.CustomFieldDefinition

@Composable
fun FieldDeleteWarningContent(definition: CustomFieldDefinition) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = "Voulez-vous vraiment supprimer le champ \"${definition.name}\" ?",
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = "⚠️ Toutes les valeurs de ce champ dans les contacts seront perdues.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error
        )
    }
}
