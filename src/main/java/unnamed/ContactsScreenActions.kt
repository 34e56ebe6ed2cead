package unnamed

import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

/**
 * The kind picks which ViewModel call receives the two untyped arguments. A wrong argument type
 * throws at the cast.
 */
class ContactsScreenActions(

    private val viewModel: ContactViewModel,

    private val kind: Int
) : (Any?, Any?) -> Any? {

    // Composable floating action button, callable through the plain (Composer, Int) arguments
    private val fabButton = composableLambdaInstance(-16286242, true, @Composable {
        FloatingActionButton(
            onClick = ContactDialogActions(viewModel, 3),
            content = Callbacks.fabContent
        )
    })

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                viewModel.importSelectedContacts(first as List<Contact>)
                return Unit
            }

            1 -> {
                viewModel.mergeContacts(first as Contact, second as Contact)
                return Unit
            }

            2 -> {
                // The second argument carries the changed flags, converted from any Number to Int.
                fabButton.invoke(first as Composer, (second as Number).toInt())
                return Unit
            }

            else -> {
                viewModel.saveContact(first as Contact, second as Map<String, Any?>)
                return Unit
            }
        }
    }
}
