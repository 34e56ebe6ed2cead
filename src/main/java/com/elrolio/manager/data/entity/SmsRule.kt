/*
 * Holds an SMS rule: authorized numbers, a trigger type and pattern, and an optional SIM slot.
 */
package com.elrolio.manager.data.entity

/**
 * createdAt and updatedAt both default to the clock time at construction.
 */
data class SmsRule(
    val id: Long = 0,
    val name: String,
    val description: String? = null,
    
    val authorizedNumbers: String,
    val triggerType: TriggerType,
    val triggerPattern: String,
    
    val simSlot: Int? = null,
    
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
