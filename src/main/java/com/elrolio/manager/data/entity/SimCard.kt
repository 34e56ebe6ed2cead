/*
 * Describes the carrier and number details of one SIM slot; every field but the slot index is
 * optional.
 */
package com.elrolio.manager.data.entity

/**
 * lastUpdated defaults to the time of construction, in epoch milliseconds.
 */
data class SimCard(
    val simSlot: Int,
    val carrierName: String? = null,
    val phoneNumber: String? = null,
    val displayName: String? = null,
    val operator: String? = null,
    val isDefault: Boolean = false,
    val isActive: Boolean = true,
    val lastUpdated: Long = System.currentTimeMillis()
)
