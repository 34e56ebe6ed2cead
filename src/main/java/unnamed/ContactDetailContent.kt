/*
 * Draws one contact as a single row: an icon on a tinted surface, then the name, the primary phone
 * and, if there are any, a count of extra numbers, with an action button at the far end. The
 * button opens a dropdown menu. Whether the menu is open is kept in the caller's isMenuOpen state:
 * the button sets it to true and dismissing the menu sets it to false. The menu items come from
 * SwitchableComposableLambda, which receives that same state and toggleMenu.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact

@Composable
fun ContactDetailContent(
    contact: Contact,
    isMenuOpen: MutableState<Boolean>,
    toggleMenu: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this group all the width the button does not use, so the button stays
        // at the right edge even when the name is long.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                ContactDetailIcon()
            }

            Column(verticalArrangement = Arrangement.Top) {
                // trim drops the joining space when one part is empty, so first name "Ana" with an
                // empty last name shows "Ana" rather than "Ana ".
                Text(text = "${contact.firstName} ${contact.lastName}".trim(),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Medium)

                Spacer(Modifier.height(2.dp))
                Text(text = contact.primaryPhone,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)

                // Shown only when there are secondary phones. The count is all phones minus one,
                // so 3 gives "+ 2".
                if(!contact.secondaryPhones.isNullOrBlank()) {
                    Spacer(Modifier.height(2.dp))
                    Text(text = "+ ${countSecondaryPhones(contact) - 1} autre(s) numéro(s)",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.primary)
                }
            }
        }

        // The Box wraps both the button and the menu, so the dropdown opens anchored to the
        // button.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Opening writes the state directly and does not go through toggleMenu.
            IconButton(onClick = { isMenuOpen.value = true }) {
                ContactActionIcon()
            }

            // expanded reads isMenuOpen, so the menu recomposes whenever that state changes;
            // tapping outside or pressing back runs onDismissRequest, which closes it.
            DropdownMenu(
                expanded = isMenuOpen.value,
                onDismissRequest = { isMenuOpen.value = false }
            ) {
                // The lambda built for index 0 is called with the DropdownMenu's ColumnScope as
                // its receiver.
                SwitchableComposableLambda(0, isMenuOpen, toggleMenu)(this)
            }
        }
    }
}
