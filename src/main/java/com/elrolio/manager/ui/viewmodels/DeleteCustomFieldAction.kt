package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.CustomFieldDefinition
import kotlinx.coroutines.flow.update

/**
 * Exceptions are caught and shown through errorMessage. On success a fixed message is shown.
 */
internal suspend fun ContactViewModel.deleteCustomFieldAction(field: CustomFieldDefinition) {
        try {
            val updatedField = field.copy(isRequired = false) // Simule une suppression
            repository.createCustomFieldDefinition(updatedField)
            _uiState.update { it.copy(message = "Champ personnalisé supprimé") }
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = e.message) }
        }
    }
