package unnamed

/**
 * Résultat détaillé de l'envoi de SMS
 */
data class SmsSendResult(
    val success: Boolean,
    val sentCount: Int,
    val failedCount: Int,
    val errors: List<String>,
    val quotaWarning: String?
)
