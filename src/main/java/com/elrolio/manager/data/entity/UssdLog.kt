/*
 * Records one USSD run: the code, response, parsed data and status, optionally linked to a config.
 */
package com.elrolio.manager.data.entity

/**
 * Omitting timestamp uses construction time.
 */
data class UssdLog(
    val id: Long = 0,
    val ussdConfigId: Long? = null,
    val ussdCode: String,
    val simSlot: Int? = null,
    val response: String? = null,
    val parsedData: String? = null,
    val status: UssdStatus,
    val errorMessage: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
