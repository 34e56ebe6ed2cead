package unnamed

import android.util.Log

/**
 * Track SMS consumption against quotas
 * Returns true if SMS should be sent, false if quota exhausted
 */
suspend fun QuotaManager.trackSmsQuota(
    simSlot: Int,
    smsCount: Int,
    smsLogId: Long
): Boolean {
    try {
        val quotas = quotaRepository.getActiveQuotasForSim(simSlot)
        if (quotas.isEmpty()) {
            Log.d("QuotaManager", "No active quota for SIM slot $simSlot")
            return true // No quota, allow SMS
        }

        // Use first active quota
        val quota = quotas.first()
        Log.d("QuotaManager", "Tracking $smsCount SMS against quota '${quota.name}'")

        // A refused consumption is not an early exit: the recharge check below still runs and
        // false is returned afterwards.
        val success = quotaRepository.consumeSms(quota, smsLogId, smsCount)
        if (!success) {
            Log.w("QuotaManager", "SMS not included in quota - quota exhausted")
        }

        // Check if auto-recharge needed
        if (quotaRepository.needsRecharge(quota)) {
            Log.d("QuotaManager", "Quota below threshold, triggering auto-recharge")
            // The recharge does not change the returned result; an exception thrown here is caught
            // and yields true.
            autoRecharge(quota)
        }

        return success
    } catch (e: Exception) {
        Log.e("QuotaManager", "Error tracking SMS: ${e.message}", e)
        return true // Default to allowing on error
    }
}
