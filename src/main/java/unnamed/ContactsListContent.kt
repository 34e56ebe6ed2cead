/*
 * Builds lazy-list content for SMS logs: one item per entry, keyed by its id, so every entry must
 * be an SmsLog with an id unique in the list.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.SmsLog

fun ContactsListContent(
    selectedKeys: MutableState<*>,
    expandedState: MutableState<*>,
    pendingDelete: MutableState<*>,
    showBulkMenu: MutableState<*>,
    lastTapped: MutableState<*>,
    contacts: List<*>
): LazyListScope.() -> Unit = {
    // The list holds SMS logs, keyed by id.
    items(contacts.size, key = { (contacts[it] as SmsLog).id }) {
        // A fresh ContactListItemsLambda is built for each item and invoked at once with the item
        // scope and its index.
        ContactListItemsLambda(selectedKeys, expandedState, pendingDelete, showBulkMenu, lastTapped, contacts)(this, it)
    }
}
