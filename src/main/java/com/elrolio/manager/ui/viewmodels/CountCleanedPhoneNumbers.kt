package com.elrolio.manager.ui.viewmodels

import com.elrolio.manager.data.entity.Contact
import unnamed.normalizePhone

/**
 * Every changed number that passes the check is saved here, and the count of updated contacts is
 * returned.
 */
internal suspend fun ContactViewModel.countCleanedPhoneNumbers(allContacts: List<Contact>): Int {
        var cleanedCount = 0
        allContacts.forEach { contact ->
            val originalPhone = contact.primaryPhone
            // On applique la logique de normalisation existante
            val cleanedPhone = normalizePhone(originalPhone)

            // Validation pour s'assurer que le numéro résultant est valide
            if (originalPhone != cleanedPhone) {
                // Vérifier si le numéro résultant est valide selon notre regex
                val phoneRegex = Regex("^\\+\\d{10,15}$")
                // A number is saved only if it changed and is "+" followed by 10–15 digits. Other
                // numbers are left as they are.
                if (phoneRegex.matches(normalizePhone(cleanedPhone))) {
                    // Créer un contact nettoyé avec le numéro normalisé
                    val cleanedContact = contact.copy(primaryPhone = cleanedPhone)
                    repository.updateContact(cleanedContact)
                    cleanedCount++
                }
            }
        }
        return cleanedCount
    }
