/*
 * Sends one text to every contact in turn and logs each outcome through smsRepository. When both a
 * task queue and a subscription id exist, it first predicts quota use. It also records the
 * segments used after each successful send. A failed prediction only sets a warning in the result
 * and never stops sending. Per contact, the order is: personalise, send, log success, track quota.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.SmsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SmsSender.sendMessagesLambda(contacts: List<Contact>, message: String, subscriptId: Int?, personalize: Boolean): SmsSendResult {
    val errors = mutableListOf<String>()
    var sent = 0; var failed = 0
    var warning: String? = null

    // Quota pre-check
    val queue = taskQueue
    if (queue != null && subscriptId != null) {
        // Segments are counted from the unpersonalised template on the default manager, so
        // personalised texts may need a different number.
        val parts = createSmsManager(null).divideMessage(message).size
        val totalSegments = contacts.size * parts
        val prediction = withContext(Dispatchers.IO) { QuotaPredictionLambda(queue, subscriptId, totalSegments).invoke(null) }
        // A warning is set only when sending is predicted to fail and no auto-recharge is
        // expected.
        if (!prediction.canSend && !prediction.willAutoRecharge) warning = prediction.message
    }

    for (contact in contacts) {
        try {
            val text = if (personalize) smsRepository.personalizeMessage(message, contact) else message
            try {
                val mgr = createSmsManager(subscriptId)
                val parts = mgr.divideMessage(text)
                // Single-segment texts use the plain send, and longer ones go out as parts in one
                // multipart call.
                if (parts.size == 1) mgr.sendTextMessage(contact.primaryPhone, null, text, null, null)
                else mgr.sendMultipartTextMessage(contact.primaryPhone, null, parts, null, null)
                sent++
            } catch (e: Exception) {
                // Sending itself failed: log it and add it to the error list
                e.printStackTrace()
                failed++; errors.add("${contact.firstName} ${contact.lastName}: ${e.message}")
                smsRepository.logSms(SmsLog(contactId = contact.id, phoneNumber = contact.primaryPhone, message = text, type = SmsType.SENT, status = SmsStatus.FAILED, simSlot = subscriptId, errorMessage = e.message ?: "Failed to send SMS"))
                // Skips the success log and quota tracking for this contact.
                continue
            }
            try {
                val logId = smsRepository.logSms(SmsLog(contactId = contact.id, phoneNumber = contact.primaryPhone, message = text, type = SmsType.SENT, status = SmsStatus.SUCCESS, simSlot = subscriptId))

                // Track quota after send
                if (queue != null && subscriptId != null) {
                    // Counts the segments of the personalised text actually sent, which can differ
                    // from the pre-check estimate.
                    val segments = createSmsManager(subscriptId).divideMessage(text).size
                    withContext(Dispatchers.IO) { queue.trackSmsQuota(subscriptId, segments, logId) }
                }
            } catch (e: Exception) {
                // The SMS was already handed off, so it stays counted as sent.
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // This catch covers personalisation. These errors are added to errors, and the log
            // stores the template message.
            failed++; errors.add("${contact.firstName} ${contact.lastName}: ${e.message}")
            // The text was never built here, so the log stores the template message.
            smsRepository.logSms(SmsLog(contactId = contact.id, phoneNumber = contact.primaryPhone, message = message, type = SmsType.SENT, status = SmsStatus.FAILED, simSlot = subscriptId, errorMessage = e.message))
        }
    }
    // Success is true only when no contact failed, even if a quota warning was set.
    return SmsSendResult(failed == 0, sent, failed, errors, warning)
}
