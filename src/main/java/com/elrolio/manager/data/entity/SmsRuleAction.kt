/*
 * Holds one action belonging to the rule whose id is ruleId.
 */
package com.elrolio.manager.data.entity

/**
 * Target group, message and SIM slot are optional and default to null.
 */
data class SmsRuleAction(
    val id: Long = 0,
    val ruleId: Long,
    val actionType: ActionType,
    
    val targetGroupId: Long? = null,
    
    val customMessage: String? = null,
    
    val simSlot: Int? = null,
    
    val order: Int = 0
)
