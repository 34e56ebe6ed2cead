/*
 * Saves one contact against a group's representative, then moves through a list by advancing a
 * shared index, and calls onComplete once the index reaches the last item.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.elrolio.manager.data.entity.Contact

internal class ContactSaveStepAction(
    private val onSave: (Contact, Contact) -> Unit,
    private val contactHolder: DuplicateGroup,
    private val contact: Contact,
    private val fieldItems: List<*>,
    private val onComplete: () -> Unit,
    private val stepIndex: MutableState<Int>,
) : () -> Unit {
    /**
     * With three items and index 2, or with an empty list, this calls onComplete instead of
     * advancing the index.
     */
    override fun invoke() {
        val holderContact = contactHolder.representative
        onSave(holderContact, contact)
        // Advance to the next item, or finish after the last one
        if (stepIndex.value < fieldItems.size - 1) {
            stepIndex.value = stepIndex.value + 1
        } else {
            onComplete()
        }
    }
}
