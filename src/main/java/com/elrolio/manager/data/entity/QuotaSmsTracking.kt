package com.elrolio.manager.data.entity

/**
 * Tracks which SMS are included in quota vs. exceeding limit
 */
data class QuotaSmsTracking(
    val id: Long = 0,
    val quotaUsageId: Long,
    val smsLogId: Long,
    val wasIncludedInQuota: Boolean, // true if within quota, false if exceeded
    val timestamp: Long = System.currentTimeMillis()
)
