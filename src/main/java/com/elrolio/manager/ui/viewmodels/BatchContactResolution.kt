package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import unnamed.ResolutionAction

/**
 * A conflict between a stored contact and an incoming one, with the action chosen for it.
 */
data class BatchContactResolution(
    val existingContact: Contact,
    val incomingContact: Contact,
    val action: ResolutionAction
)

/** ContactViewModel.applyBatchResolutions' name for the same resolution. */
typealias AppliedResolution = BatchContactResolution
