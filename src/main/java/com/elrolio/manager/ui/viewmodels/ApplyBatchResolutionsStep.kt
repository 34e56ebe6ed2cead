/*
 * Applies each duplicate resolution in list order through the repository and tallies the outcomes
 * in Ref counters owned by the caller, who reads them after this suspend call returns. MERGE,
 * REPLACE and DELETE each increment one counter, while SKIP writes nothing and counts nothing.
 */
package com.elrolio.manager.ui.viewmodels

import kotlin.jvm.internal.Ref
import unnamed.ResolutionAction
import unnamed.mergeContacts

internal suspend fun ContactViewModel.applyBatchResolutionsStep(
    resolutions: List<BatchContactResolution>,
    mergedCount: Ref.IntRef,
    updatedCount: Ref.IntRef,
    deletedCount: Ref.IntRef
) {
        // No exception is caught here, so if a repository call throws, the earlier resolutions
        // stay applied and the counters reflect only those.
        resolutions.forEach { resolution ->
            when (resolution.action) {
                ResolutionAction.MERGE -> {
                    val merged = unnamed.mergeContacts(resolution.existingContact, resolution.incomingContact)
                    repository.updateContact(merged)
                    repository.deleteContact(resolution.incomingContact)
                    mergedCount.element++
                }
                ResolutionAction.REPLACE -> {
                    repository.deleteContact(resolution.existingContact)
                    repository.createContact(resolution.incomingContact)
                    updatedCount.element++
                }
                ResolutionAction.DELETE -> {
                    repository.deleteContact(resolution.existingContact)
                    deletedCount.element++
                }
                ResolutionAction.SKIP -> {}
            }
        }
    }
