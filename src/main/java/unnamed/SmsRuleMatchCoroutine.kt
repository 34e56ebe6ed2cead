/*
 * Checks an incoming SMS against each active rule, in the order the rule list arrives, and runs
 * executeActions for each rule that matches. Before the first match's actions run, the SMS is
 * inserted once as a received, successful SmsLog. Any exception is logged and swallowed, which
 * also stops the remaining rules.
 */
package unnamed

import android.content.Context
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsType
import com.elrolio.manager.receivers.SmsReceiver
import kotlinx.coroutines.flow.first

internal suspend fun SmsReceiver.matchSmsRules(context: Context, sender: String, message: String) {
    try {
        val database = ElroLioDatabase.getDatabase(context)
        val smsRuleDao = database.ussdDao
        val smsLogDao = database.smsRuleDao
        database.contactDao
        database.smsRuleDao
        // first() takes only the current emission, so rule changes made later don't apply to this
        // SMS. An empty list logs and runs nothing.
        val activeRules = smsRuleDao.getActiveRules().first()
        android.util.Log.d(
            "SmsReceiver", "Nombre de règles actives: ${activeRules.size}"
        )
        var smsLogged = false
        val executedRuleIds = mutableSetOf<Long>()
        for (rule in activeRules) {
            android.util.Log.d("SmsReceiver", "Vérification règle: ${rule.name} (ID: ${rule.id})")
            // A rule id that appears twice in the list runs its actions only once.
            if (executedRuleIds.contains(rule.id)) {
                android.util.Log.d("SmsReceiver", "  Règle '${rule.name}' déjà exécutée, skip")
                continue
            }
            if (matchesRule(rule, sender, message)) {
                android.util.Log.d("SmsReceiver", "Règle '${rule.name}' correspond! Exécution...")
                executedRuleIds.add(rule.id)
                // Only one log row is written per SMS, however many rules match. If no rule
                // matches, the SMS is not logged.
                if (!smsLogged) {
                    val smsLog = SmsLog(
                        phoneNumber = sender,
                        message = message,
                        type = SmsType.RECEIVED,
                        status = SmsStatus.SUCCESS
                    )
                    // The insert comes before executeActions, so the log row remains even if the
                    // actions then throw.
                    smsLogDao.insert(smsLog)
                    smsLogged = true
                }
                executeActions(context, rule, sender, message, database)
            } else {
                android.util.Log.d("SmsReceiver", "Règle '${rule.name}' ne correspond pas")
            }
        }
        if (!smsLogged) {
            android.util.Log.d("SmsReceiver", "Aucune règle ne correspond pour ce SMS")
        }
    } catch (e: Exception) {
        // The catch wraps the whole loop, so a failure in one rule's actions skips every rule
        // after it.
        android.util.Log.e("SmsReceiver", "Erreur lors du traitement SMS: ${e.message}", e)
    }
}
