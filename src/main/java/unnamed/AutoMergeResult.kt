package unnamed

/**
 * Outcome of an automatic merge: contacts kept, contacts deleted, and two counts.
 */
data class AutoMergeResult(
    val contactsToKeep: List<*>,
    val contactsToDelete: List<*>,
    val mergedCount: Int,
    val duplicatesRemoved: Int,
)
