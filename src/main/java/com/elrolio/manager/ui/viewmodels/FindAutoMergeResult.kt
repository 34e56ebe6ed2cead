package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import unnamed.AutoMergeResult
import unnamed.findDuplicates
import unnamed.mergeContacts

/**
 * Nothing is written here. The result lists contacts to keep and to delete so they can be applied
 * later.
 */
internal fun findAutoMergeResult(allContacts: List<Contact>): AutoMergeResult {
        // Détecter les doublons
        val duplicateGroups = findDuplicates(allContacts, maxResults = Int.MAX_VALUE)
        
        val contactsToKeep = mutableListOf<Contact>()
        val contactsToDelete = mutableListOf<Contact>()
        var totalMerged = 0
        var autoMergedCount = 0
        
        // Traiter chaque groupe de doublons
        val processedContactIds = mutableSetOf<Long>()
        
        // All grouped ids are collected first, so no grouped contact is added again below as a
        // contact without duplicates.
        duplicateGroups.forEach { duplicateGroup ->
            // Marquer tous les contacts de ce groupe comme traités
            processedContactIds.add(duplicateGroup.representative.id)
            duplicateGroup.duplicates.forEach { (contact, _) ->
                processedContactIds.add(contact.id)
            }
        }
        
        duplicateGroups.forEach { duplicateGroup ->
            // Fusionner tous les contacts du groupe - en gérant potentiellement plus de 2 contacts
            val allContactsInGroup = mutableListOf(duplicateGroup.representative)
            allContactsInGroup.addAll(duplicateGroup.duplicates.map { it.first }) // Prendre les contacts des paires
            
            // Commencer avec le premier contact comme base
            var mergedContact = allContactsInGroup.sortedBy { it.createdAt }.first()
            val contactsToMergeSorted = allContactsInGroup.sortedBy { it.createdAt }.drop(1)
            
            // A group with no duplicates adds nothing here, and its representative is already
            // marked processed.
            if (contactsToMergeSorted.isNotEmpty()) {
                // Fusionner avec les contacts restants
                contactsToMergeSorted.forEach { contactToMerge ->
                    mergedContact = mergeContacts(mergedContact, contactToMerge)
                    contactsToDelete.add(contactToMerge) // Ce contact sera supprimé après fusion
                    autoMergedCount++
                }
                
                contactsToKeep.add(mergedContact)
                // totalMerged counts groups, while autoMergedCount counts deleted contacts.
                totalMerged++
            }
        }
        
        // Ajouter les contacts qui n'ont pas de doublons
        allContacts.forEach { contact ->
            if (!processedContactIds.contains(contact.id)) {
                contactsToKeep.add(contact)
            }
        }
        
        return AutoMergeResult(
            contactsToKeep = contactsToKeep,
            contactsToDelete = contactsToDelete,
            mergedCount = totalMerged,
            duplicatesRemoved = autoMergedCount
        )
    }
