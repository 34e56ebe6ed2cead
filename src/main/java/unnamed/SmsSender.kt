package unnamed

import android.content.Context
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.repository.SmsRepository

/**
 * Sends a batch: one text per contact (personalised on request) on the chosen SIM, each send
 * logged in sms_logs and, with a QuotaManager, counted against that SIM's quota. The body of the
 * send is sendMessagesLambda.
 */
class SmsSender(
    private val context: Context,
    val smsRepository: SmsRepository,
    val taskQueue: QuotaManager?
) {
    suspend fun sendMessages(
        contacts: List<Contact>,
        message: String,
        simSlot: Int?,
        applyRotation: Boolean
    ): SmsSendResult = sendMessagesLambda(contacts, message, simSlot, applyRotation)

    /**
     * The SmsManager of the subscription in SIM slot simSlot (0 or 1). With no slot, or no active
     * SIM in that slot, the one of the default SMS subscription.
     */
    @Suppress("DEPRECATION")
    fun createSmsManager(simSlot: Int?): SmsManager {
        val subscriptionId = simSlot?.let { slot ->
            context.getSystemService(SubscriptionManager::class.java)
                ?.getActiveSubscriptionInfoForSimSlotIndex(slot)?.subscriptionId
        } ?: SubscriptionManager.getDefaultSmsSubscriptionId()
        return SmsManager.getSmsManagerForSubscriptionId(subscriptionId)
    }
}
