package com.elrolio.manager.ui.viewmodels

import unnamed.AutoMergeResult
import unnamed.isSameName
import unnamed.isSamePhone

/**
 * Duplicates are deleted first. Then only kept contacts that share a name or phone with a deleted
 * one are rewritten.
 */
internal suspend fun ContactViewModel.autoMergeDuplicatesStep(mergeResult: AutoMergeResult) {
        // Supprimer les contacts fusionnés (les doublons)
        mergeResult.contactsToDelete.forEach { contactToDelete ->
            repository.deleteContact(contactToDelete)
        }

        // Mettre à jour les contacts conservés qui correspondent à un doublon supprimé
        mergeResult.contactsToKeep.forEach { contactToKeep ->
            if (mergeResult.contactsToDelete.any { isSameName(contactToKeep, it) || isSamePhone(contactToKeep, it) }) {
                repository.updateContact(contactToKeep)
            }
        }
    }
