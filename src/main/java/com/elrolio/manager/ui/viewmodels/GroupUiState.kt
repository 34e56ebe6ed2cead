package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupFilter

/**
 * UI state for group dialogs and operations
 */
data class GroupUiState(
    val showDialog: Boolean = false,
    val editingGroup: Group? = null,
    val editingFilters: List<GroupFilter> = emptyList(),
    val showContactSelection: Boolean = false,
    val showGroupDetails: Boolean = false,
    val selectedGroupId: Long? = null,
    val isLoading: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
