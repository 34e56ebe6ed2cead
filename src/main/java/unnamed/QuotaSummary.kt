package unnamed

/** The first active quota of a SIM and its current period, as QuotaSummaryLoader reads them. */
data class QuotaSummary(
    val hasActiveQuota: Boolean,
    val quotaName: String?,
    val totalLimit: Int,
    val smsUsed: Int,
    val smsRemaining: Int,
    val periodStart: Long,
    val periodEnd: Long,
    val autoRecharge: Boolean
)
