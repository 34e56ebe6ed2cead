package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.CustomFieldDefinition
import kotlinx.coroutines.flow.update

/**
 * Exceptions are caught and shown through error. On success a fixed message is shown.
 */
internal suspend fun ContactViewModel.deleteCustomFieldAction(field: CustomFieldDefinition) {
        try {
            repository.deleteCustomFieldDefinition(field)
            _uiState.update { it.copy(message = "Champ personnalisé supprimé") }
        } catch (e: Exception) {
            _uiState.update { it.copy(error = e.message) }
        }
    }
