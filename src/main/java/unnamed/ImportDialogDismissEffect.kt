package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrolio.manager.ui.viewmodels.ContactUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Remet l'etat a false lorsque le dialogue d'import est affiche
 * et que des candidats a l'import sont disponibles.
 */
class ImportDialogDismissEffect(
    val showImportDialogState: MutableState<Boolean>,
    val uiState: State<ContactUiState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both conditions must hold. With no candidates, the dialog flag is left unchanged.
        if (uiState.value.showImportDialog && !uiState.value.phoneContactsToImport.isEmpty()) {
            showImportDialogState.value = false
        }
    }
}
