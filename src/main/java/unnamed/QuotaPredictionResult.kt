package unnamed

/** Résultat de vérification de faisabilité d'envoi */
data class QuotaPredictionResult(
    val canSend: Boolean,
    val availableSms: Int,
    val quotaName: String?,
    val willAutoRecharge: Boolean,
    val message: String
)
