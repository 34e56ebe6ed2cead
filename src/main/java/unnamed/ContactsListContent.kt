package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.Contact

fun ContactsListContent(
    selectedKeys: MutableState<Set<String>>,
    expandedState: MutableState<Boolean>,
    pendingDelete: MutableState<List<String>?>,
    showBulkMenu: MutableState<Boolean>,
    lastTapped: MutableState<String?>,
    contacts: List<Contact>
): LazyListScope.() -> Unit = {
    val itemKey = FieldDefaults.itemKey
    items(
        contacts.size,
        if (itemKey != null) LazyItemsLambda2(contacts, 21, itemKey) else null,
        LazyItemsLambda2(contacts, 22, FieldDefaults.itemContentType),
        ContactListItemsLambda(selectedKeys, expandedState, pendingDelete, showBulkMenu, lastTapped, contacts)
    )
}
