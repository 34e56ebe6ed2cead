/*
 * Carries a merge outcome: contacts to keep, contacts to delete and two counts.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact

data class AutoMergeResult(
    val contactsToKeep: List<Contact>,
    val contactsToDelete: List<Contact>,
    val mergedCount: Int,
    val duplicatesRemoved: Int,
)
