/*
 * Draws one contact of a list as a clickable card and, when the list is empty, shows a centred
 * placeholder instead. isSelected sets both the card's colour and its checkbox. isSelectionMode
 * chooses whether the checkbox or the delete button appears, never both. The card and the checkbox
 * both report through onClick.
 */
package unnamed
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

/** Shown in place of the list when it is empty: EmptyStateMessage with a person, centred on the screen. */
@Composable
fun EmptyState(title: String, subtitle: String) =
    EmptyStateMessage(Icons.Default.Person, title, subtitle, Modifier.fillMaxSize())

/**
 * One contact of the list. In selection mode a checkbox shows whether it is selected; otherwise a
 * delete button is offered when [onDelete] is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactItem(
    contact: Contact,
    isSelected: Boolean,
    isSelectionMode: Boolean = false,
    onClick: () -> Unit,
    onDelete: (() -> Unit)? = null
) {
    // A selected card uses primaryContainer as its background; any other card uses surfaceVariant.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (isSelectionMode) {
                // The new checked value is ignored. Ticking the box calls onClick, so the caller
                // toggles the selection exactly as it does for a tap on the card.
                Checkbox(checked = isSelected, onCheckedChange = { onClick() })
            }
            // weight(1f) gives the text column all the width that the checkbox and the delete
            // button leave over.
            Column(modifier = Modifier.weight(1f)) {
                // trim drops the joining space when one of the two names is empty: a first name
                // Ana with an empty last name shows as Ana.
                Text(
                    "${contact.firstName} ${contact.lastName}".trim(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    contact.primaryPhone,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                val phoneCount = countSecondaryPhones(contact)
                // A count of 3 shows "+ 2 autre(s) numéro(s)". A count of 0 or 1 adds no line.
                if (phoneCount > 1) {
                    Text(
                        "+ ${phoneCount - 1} autre(s) numéro(s)",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
            // The delete button stays hidden in selection mode, even when onDelete is given.
            if (!isSelectionMode && onDelete != null) {
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "Supprimer", tint = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}
