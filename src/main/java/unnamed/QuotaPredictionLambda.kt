package unnamed

import android.util.Log

internal class QuotaPredictionLambda(
    private val owner: QuotaManager,
    private val count: Int,
    private val period: Int
) : suspend (Any?) -> QuotaPredictionResult {

    /**
     * Wraps the repository prediction for count messages over period into a result the caller can
     * act on.
     */
    override suspend fun invoke(scope: Any?): QuotaPredictionResult {
        try {
            val prediction = owner.quotaRepository.predictQuotaSufficiency(count, period)
            return QuotaPredictionResult(
                canSend = prediction.sufficient,
                availableSms = prediction.availableSms,
                quotaName = prediction.quotaName,
                willAutoRecharge = prediction.willAutoRecharge,
                message = owner.buildQuotaMessage(prediction, period)
            )
        } catch (e: Exception) {
            // Any failure is logged, then answered with Int.MAX_VALUE available and no quota name,
            // matching the unlimited-sending message.
            Log.e("QuotaManager", "Error predicting quota: ${e.message}", e)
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
