/*
 * Receives incoming SMS broadcasts and checks each message against stored forwarding rules.
 * onReceive pulls each sender/body pair from the broadcast and hands it to matchSmsRules on an IO
 * coroutine. checkAndExecuteRules loads the active rules, tests them in order with matchesRule,
 * and passes only the first match to executeActions. matchesRule first requires the sender to
 * match one of the rule's authorized numbers, then tests the body according to the trigger type.
 * executeActions builds one outgoing text per action and sends it to that action's group, minus
 * duplicate numbers and the original sender.
 */
package com.elrolio.manager.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.data.repository.SmsRepository
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.SmsSender
import unnamed.matchSmsRules

/**
 * BroadcastReceiver pour intercepter les SMS entrants
 */
class SmsReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Normalise un numéro de téléphone pour la comparaison
         * Enlève les espaces, tirets, +, etc.
         */
        private fun normalizePhone(phone: String): String {
            // Removes whitespace, plus signs, hyphens and parentheses so that differently
            // formatted numbers compare by their remaining characters, e.g. "+33 6-12 (34)"
            // becomes "3361234"; letters and dots are kept.
            return phone
                .replace("\\s".toRegex(), "")  // Espaces
                .replace("+", "")              // Préfixe international
                .replace("-", "")              // Tirets
                .replace("(", "")              // Parenthèses
                .replace(")", "")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            // Each returned message is handled on its own, so every element yields a separate
            // coroutine.
            val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)

            for (sms in messages) {
                // An entry with no sender or no body is skipped with continue, and the remaining
                // entries are still processed.
                val sender = sms.originatingAddress ?: continue
                val messageBody = sms.messageBody ?: continue

                Log.d("SmsReceiver", "SMS reçu de: $sender, message: $messageBody")

                // Traiter le SMS de manière asynchrone
                CoroutineScope(Dispatchers.IO).launch {
                    // A new scope is created for each message and not kept, so onReceive returns
                    // without waiting for the work or being able to cancel it.
                    matchSmsRules(context, sender, messageBody)
                }
            }
        }
    }

    private suspend fun checkAndExecuteRules(context: Context, sender: String, messageBody: String) {
        val database = ElroLioDatabase.getDatabase(context)
        val smsRuleDao = database.ussdDao

        // Récupérer toutes les règles actives
        val rules = smsRuleDao.getAllActiveSmsRulesList()

        Log.d("SmsReceiver", "Vérification de ${rules.size} règles pour SMS de $sender")

        // Rules are evaluated in the order the DAO returns them, so that order decides which rule
        // wins when several match.
        for (rule in rules) {
            Log.d("SmsReceiver", "Vérification règle: '${rule.name}' (ID: ${rule.id})")
            if (matchesRule(rule, sender, messageBody)) {
                Log.d("SmsReceiver", "✓ Règle correspondante trouvée: ${rule.name}")
                executeActions(context, rule, sender, messageBody, database)
                break // Exécuter seulement la première règle correspondante
            } else {
                Log.d("SmsReceiver", "✗ Règle '${rule.name}' ne correspond pas")
            }
        }
    }

    internal fun matchesRule(rule: SmsRule, sender: String, messageBody: String): Boolean {
        // Vérifier si l'expéditeur est autorisé
        val authorizedNumbers = try {
            // The TypeToken keeps the generic List<String> type, which Gson would otherwise lose
            // to erasure.
            val type = object : TypeToken<List<String>>() {}.type
            // Malformed JSON, or JSON that parses to null and then fails on !!, falls into the
            // catch, and the empty list makes the rule reject every sender.
            Gson().fromJson<List<String>>(rule.authorizedNumbers, type)!!
        } catch (e: Exception) {
            emptyList()
        }

        Log.d("SmsReceiver", "  Numéros autorisés: $authorizedNumbers")
        Log.d("SmsReceiver", "  Expéditeur normalisé: ${normalizePhone(sender)}")

        // Normaliser le numéro de l'expéditeur pour la comparaison
        val isSenderAuthorized = authorizedNumbers.any { number ->
            val normalizedSender = normalizePhone(sender)
            val normalizedNumber = normalizePhone(number)

            // The suffix test lets a short stored number match a longer sender, e.g. stored
            // "612345678" matches sender "+33612345678" → "33612345678". Empty entries are
            // excluded because every string ends with "".
            val matches = normalizedNumber.isNotEmpty() && normalizedSender.endsWith(normalizedNumber)
            Log.d("SmsReceiver", "  Compare avec $normalizedNumber: $matches")

            matches
        }

        // The body is never examined for a sender who is not authorized.
        if (!isSenderAuthorized) {
            Log.d("SmsReceiver", "  Expéditeur non autorisé")
            return false
        }

        Log.d("SmsReceiver", "  Expéditeur autorisé! Type: ${rule.triggerType}, Pattern: '${rule.triggerPattern}'")

        // Vérifier le message selon le type de déclenchement
        return when (rule.triggerType) {
            TriggerType.EXACT_MATCH -> {
                // Both sides are trimmed and compared case-insensitively, so " Stop " matches
                // "stop".
                val result = messageBody.trim().equals(rule.triggerPattern.trim(), ignoreCase = true)
                Log.d("SmsReceiver", "  EXACT_MATCH: '$messageBody' == '${rule.triggerPattern}' ? $result")
                result
            }
            TriggerType.KEYWORD -> {
                // Unlike the other two modes, KEYWORD is case-sensitive and does not trim, so
                // "alert" does not match "ALERT".
                val result = messageBody.contains(rule.triggerPattern)
                Log.d("SmsReceiver", "  KEYWORD: '$messageBody' contient '${rule.triggerPattern}' ? $result")
                result
            }
            TriggerType.REGEX -> {
                try {
                    // find() matches anywhere in the body, not the whole body. A pattern that
                    // fails to compile is logged and counts as no match instead of throwing.
                    val pattern = Pattern.compile(rule.triggerPattern, Pattern.CASE_INSENSITIVE)
                    val matches = pattern.matcher(messageBody).find()
                    Log.d("SmsReceiver", "  REGEX: '$messageBody' match '${rule.triggerPattern}' ? $matches")
                    matches
                } catch (e: Exception) {
                    Log.e("SmsReceiver", "  REGEX invalide: ${e.message}")
                    false
                }
            }
        }
    }

    internal suspend fun executeActions(
        context: Context,
        rule: SmsRule,
        sender: String,
        messageBody: String,
        database: ElroLioDatabase
    ) {
        val ruleDao = database.smsRuleDao
        val actionDao = database.ussdDao
        val groupDao = database.groupDao
        val contactDao = database.contactDao

        val repository = SmsRepository(ruleDao, groupDao, contactDao)
        val smsHelper = SmsSender(context, repository, null)

        // Actions déjà triées par ordre grâce à la requête SQL (ORDER BY `order` ASC)
        val actions = actionDao.getActionsForRule(rule.id)

        Log.d("SmsReceiver", "  Exécution de ${actions.size} action(s) pour la règle '${rule.name}'")

        // Sorting again by order keeps the actions in sequence even if the DAO list arrives
        // unsorted.
        for (action in actions.sortedBy { it.order }) {
            Log.d("SmsReceiver", "  Action #${action.order}: ${action.actionType}, Groupe ID: ${action.targetGroupId}")
            // An action with no target group sends nothing.
            action.targetGroupId?.let { groupId ->
                val contacts = repository.getContactsForGroup(groupId)
                Log.d("SmsReceiver", "    Groupe contient ${contacts.size} contacts")

                // Dédupliquer et exclure l'expéditeur du SMS reçu pour éviter une boucle infinie
                val uniqueContacts = contacts.distinctBy { normalizePhone(it.primaryPhone) }
                val senderNormalized = unnamed.normalizePhone(sender)
                val contactsWithoutSender = uniqueContacts.filter {
                    // This is exact equality on normalized numbers, not the suffix test used in
                    // matchesRule.
                    unnamed.normalizePhone(it.primaryPhone) != senderNormalized
                }

                Log.d("SmsReceiver", "    Après déduplication: ${uniqueContacts.size} contacts uniques")
                Log.d("SmsReceiver", "    Après exclusion de l'expéditeur: ${contactsWithoutSender.size} contacts")
                contactsWithoutSender.forEach { contact ->
                    Log.d("SmsReceiver", "      -> Envoi à: ${contact.firstName} ${contact.lastName} (${contact.primaryPhone})")
                }

                // The size drops only when at least one remaining contact had the sender's
                // normalized number.
                if (uniqueContacts.size > contactsWithoutSender.size) {
                    Log.d("SmsReceiver", "    ⚠️ Expéditeur exclu pour éviter une boucle infinie !")
                }

                val message = when (action.actionType) {
                    ActionType.FORWARD_ORIGINAL -> messageBody
                    ActionType.FORWARD_WITH_PREFIX -> {
                        // With no custom text, the result is "Message reçu:\n<body>\nDe:
                        // <sender>".
                        val prefix = action.customMessage ?: "Message reçu:"
                        "$prefix\n$messageBody\nDe: $sender"
                    }
                    // SEND_CUSTOM falls back to the received body when the action has no custom
                    // message.
                    ActionType.SEND_CUSTOM -> action.customMessage ?: messageBody
                }

                // Utiliser le slot SIM configuré
                val simSlot = action.simSlot
                // The call still runs when the filtered list is empty. The returned counts are
                // only logged, so failures do not stop the next action.
                val result = smsHelper.sendMessages(contactsWithoutSender, message, simSlot, false)
                Log.d("SmsReceiver", "    Résultat envoi: ${result.sentCount} envoyés, ${result.failedCount} échecs")
            }
        }
    }
}
