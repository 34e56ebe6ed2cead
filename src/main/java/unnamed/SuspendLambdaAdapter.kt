package unnamed

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fusionne un doublon dans son représentant, sans retour à l'UI, via
 * [ContactViewModel.mergeContactsSilent].
 */
internal class SuspendLambdaAdapter(private val receiver: ContactViewModel) : suspend (Contact, Contact) -> Unit {
    /**
     * Implementing the function type lets an instance be passed directly as a DuplicatePhoneScan
     * action. The arguments are forwarded in the same order, representative first.
     */
    override suspend fun invoke(representative: Contact, duplicate: Contact) {
        receiver.mergeContactsSilent(representative, duplicate)
    }
}

/** Émet dans le collecteur la valeur reçue, transformée par [transform]. */
internal fun emitTransformed(transform: suspend (Any?) -> Any?): suspend FlowCollector<Any?>.(Any?) -> Unit =
    { value -> emit(transform(value)) }

/** Émet dans le collecteur le résultat de [transform] appliqué aux deux premières valeurs reçues. */
internal fun emitCombined(transform: suspend (Any?, Any?) -> Any?): suspend FlowCollector<Any?>.(Array<Any?>) -> Unit =
    { values -> emit(transform(values[0], values[1])) }
