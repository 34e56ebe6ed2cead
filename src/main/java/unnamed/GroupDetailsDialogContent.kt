/*
 * Shows group details inside a surface with large corners that fills the full width and most of
 * the height. It hands the group, counts, tab state, contacts, field definitions and callbacks on
 * to GroupDetailsContent.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group

@Composable
fun GroupDetailsDialogContent(group: Group, onDismiss: Function0<Unit>, totalContacts: Int, totalPhones: Int, selectedTab: MutableState<Int>, onTabSelected: (Int) -> Unit, groupContacts: List<Contact>, onContactRemoveRequest: (Contact) -> Unit, customFieldDefinitions: List<CustomFieldDefinition>, onAddContactsClick: Function0<Unit>) {
  Surface(
    modifier = Modifier.fillMaxWidth().fillMaxHeight(0.85f),
    shape = MaterialTheme.shapes.large,
    color = MaterialTheme.colorScheme.surface
  ) {
    // Tab state is passed as the MutableState itself, so reads inside the content see its current
    // value and recompose when it changes.
    GroupDetailsContent(group, onDismiss, totalContacts, totalPhones, selectedTab, groupContacts, onContactRemoveRequest, customFieldDefinitions, onAddContactsClick)
  }
}
