package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrolio.manager.data.entity.Contact

/** Card content of ImportContactItem: a checkbox, the contact's name and its phone numbers. */
class ImportContactItemContent(
    val selected: Boolean,
    val onToggle: () -> Unit,
    val contact: Contact
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The new checked value is ignored. The box reflects only the caller's selected flag
            // after onToggle.
            Checkbox(
                checked = selected,
                onCheckedChange = { onToggle() }
            )
            
            // weight(1f) gives the text all remaining width, so the badge stays at the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // trim drops the stray space when one name part is empty, e.g. "Ann " becomes
                // "Ann".
                Text(
                    text = "${contact.firstName} ${contact.lastName}".trim(),
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = contact.primaryPhone,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // The extra phones line is shown only when secondaryPhones is neither null nor
                // blank.
                if (!contact.secondaryPhones.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "Autres: ${contact.secondaryPhones}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            val numberCount = countSecondaryPhones(contact)
            // The badge appears only when countSecondaryPhones returns more than 1.
            if (numberCount > 1) {
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    ContactNumberLabel(contactCount = numberCount)
                }
            }
        }
    }
}
