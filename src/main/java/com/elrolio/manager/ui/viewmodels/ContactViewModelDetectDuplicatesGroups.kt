package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import kotlinx.coroutines.CoroutineScope
import unnamed.DuplicateGroup
import unnamed.findDuplicates

/** Group [allContacts] into duplicate groups, using a threshold of 100. */
private suspend fun detectDuplicatesGroups(scope: CoroutineScope, allContacts: List<Contact>): List<DuplicateGroup> {
    // The threshold is passed straight to findDuplicates; this wrapper does no filtering itself.
    return findDuplicates(allContacts, similarityThreshold = 100)
}
