/*
 * Lets coroutine code start the view model's loading of phone contacts for import.
 */
package unnamed

import com.elrolio.manager.ui.viewmodels.ContactViewModel

import kotlinx.coroutines.CoroutineScope

internal class PhoneContactsImportLambda(private val viewModel: ContactViewModel) {
    suspend fun invoke(it: CoroutineScope) {
        viewModel.loadPhoneContactsForImport()
    }
}
