/*
 * Holds SMS usage counts for one quota over a single period, and whether that period was
 * recharged.
 */
package com.elrolio.manager.data.entity

data class QuotaUsage(
    val id: Long = 0,
    val quotaId: Long,
    val periodStart: Long,
    val periodEnd: Long,
    val smsUsed: Int = 0,
    val smsRemaining: Int,
    val wasRecharged: Boolean = false,
    val rechargeTimestamp: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
