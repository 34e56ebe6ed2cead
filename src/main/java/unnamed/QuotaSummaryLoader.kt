/*
 * Builds a QuotaSummary for one SIM slot from its active quotas and the current usage. When there
 * is no active quota, or when any exception is thrown, it returns the same all-zero summary with
 * hasActiveQuota false. This means callers cannot tell a failure from an absent quota.
 */
package unnamed

import android.util.Log

class QuotaSummaryLoader(
    private val quotaManager: QuotaManager,
    private val simSlot: Int
) {
    suspend fun load(): QuotaSummary {
        return try {
            val quotas = quotaManager.quotaRepository.getActiveQuotasForSim(simSlot)
            if (quotas.isEmpty()) {
                QuotaSummary(
                    hasActiveQuota = false,
                    quotaName = null,
                    totalLimit = 0,
                    smsUsed = 0,
                    smsRemaining = 0,
                    periodStart = 0L,
                    periodEnd = 0L,
                    autoRecharge = false
                )
            } else {
                // Only the first active quota is reported, in the order the repository returns
                // them.
                val activeQuota = quotas.first()
                val usage = quotaManager.quotaRepository.getCurrentUsageForQuota(activeQuota.id)
                // Without a usage record, nothing counts as used and the whole limit counts as
                // remaining. For example, a limit of 100 gives 0 used and 100 remaining, with both
                // period bounds at 0.
                QuotaSummary(
                    hasActiveQuota = true,
                    quotaName = activeQuota.name,
                    totalLimit = activeQuota.quotaLimit,
                    smsUsed = usage?.smsUsed ?: 0,
                    smsRemaining = usage?.smsRemaining ?: activeQuota.quotaLimit,
                    periodStart = usage?.periodStart ?: 0L,
                    periodEnd = usage?.periodEnd ?: 0L,
                    autoRecharge = activeQuota.autoRecharge
                )
            }
        } catch (e: Exception) {
            // The error is logged under the "QuotaManager" tag before the empty summary is
            // returned.
            Log.e("QuotaManager", "Error getting quota summary: ${e.message}", e)
            QuotaSummary(
                hasActiveQuota = false,
                quotaName = null,
                totalLimit = 0,
                smsUsed = 0,
                smsRemaining = 0,
                periodStart = 0L,
                periodEnd = 0L,
                autoRecharge = false
            )
        }
    }
}
