/*
 * Asks the owner's quota repository whether smsCount messages fit the quota on simSlot and turns
 * the prediction into a QuotaPredictionResult, with its message text built by the owner.
 */
package unnamed

import android.util.Log

internal class QuotaPredictionLambda(
    private val owner: QuotaManager,
    private val simSlot: Int,
    private val smsCount: Int
) : suspend (Any?) -> QuotaPredictionResult {

    /**
     * Wraps the repository prediction for smsCount messages on simSlot into a result the caller
     * can act on.
     */
    override suspend fun invoke(scope: Any?): QuotaPredictionResult {
        try {
            val prediction = owner.quotaRepository.predictQuotaSufficiency(simSlot, smsCount)
            return QuotaPredictionResult(
                canSend = prediction.sufficient,
                availableSms = prediction.availableSms,
                quotaName = prediction.quotaName,
                willAutoRecharge = prediction.willAutoRecharge,
                message = owner.buildQuotaMessage(prediction, smsCount)
            )
        } catch (e: Exception) {
            Log.e("QuotaManager", "Error predicting quota: ${e.message}", e)
            // Any exception gives a permissive result: sending allowed, Int.MAX_VALUE available,
            // no quota name, no auto-recharge and a message saying no quota is configured.
            return QuotaPredictionResult(
                canSend = true,   // don't block on error
                availableSms = Int.MAX_VALUE,
                quotaName = null,
                willAutoRecharge = false,
                message = "Aucun quota configuré - envoi illimité"
            )
        }
    }
}
