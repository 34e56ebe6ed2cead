/*
 * Holds one saved USSD code setup, with optional SIM, parsing, scheduling and balance fields, as
 * immutable data.
 */
package com.elrolio.manager.data.entity

/**
 * Omitting createdAt stamps the clock time when the instance is built, and id defaults to 0.
 */
data class UssdConfig(
    val id: Long = 0,
    val name: String,
    val description: String? = null,
    val ussdCode: String,
    val operator: String? = null,
    val simSlot: Int? = null,
    val isActive: Boolean = true,
    val parsePattern: String? = null,
    val autoExecute: Boolean = false,
    val executeInterval: Long? = null,
    val lastExecutedAt: Long? = null,
    val smsQuota: Int? = null,
    val currentBalance: Int? = null,
    val createdAt: Long = System.currentTimeMillis()
)
