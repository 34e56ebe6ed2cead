/*
 * Routes ContactViewModel calls through a two-argument function type, with the constructor's kind
 * choosing the operation. Every branch of invoke returns Unit. Each argument is cast to the type
 * its branch needs, so arguments of any other type throw ClassCastException.
 */
package unnamed

import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

class ContactsScreenActions(

    private val viewModel: ContactViewModel,

    private val kind: Int
) : (Any?, Any?) -> Any? {

    // Composable floating action button (kind 2)
    @Composable
    fun fabButton() {
        FloatingActionButton(
            onClick = ContactDialogActions(viewModel, 3),
            content = Callbacks.fabContent
        )
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // The kind is fixed at construction, so one instance always takes the same branch.
        when (kind) {
            0 -> {
                // The cast checks only that first is a List; the element type is not checked at
                // this point.
                viewModel.importSelectedContacts(first as List<Contact>)
                return Unit
            }

            1 -> {
                viewModel.mergeContacts(first as Contact, second as Contact)
                return Unit
            }

            // Kind 2 is drawn through fabButton(), never invoked.
            2 -> return Unit

            else -> {
                // Every kind other than 0, 1 and 2 lands here. The second argument is treated as a
                // map keyed by Long.
                viewModel.saveContact(first as Contact, second as Map<Long, String>)
                return Unit
            }
        }
    }
}
