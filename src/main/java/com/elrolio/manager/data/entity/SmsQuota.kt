package com.elrolio.manager.data.entity

/**
 * Timestamps default to construction time in milliseconds; copy() keeps the old updatedAt, so pass
 * it explicitly when changing a quota.
 */
data class SmsQuota(
    val id: Long = 0,
    val name: String,                         // Nom du quota
    val simSlot: Int,
    
    val quotaLimit: Int,                      // Nombre max de SMS autorisés
    val resetPeriod: QuotaResetPeriod,        // Période de réinitialisation
    val resetDay: Int? = null,                // Jour de réinitialisation, optionnel
    
    val rechargeUssdId: Long? = null,         // ID du code USSD de recharge
    val autoRecharge: Boolean = true,         // Recharge automatique
    val rechargeThreshold: Int = 0,           // Seuil de recharge
    
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
