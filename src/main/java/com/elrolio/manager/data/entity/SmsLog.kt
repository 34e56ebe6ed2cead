/*
 * Logs one SMS with its number, text, type and status; the links to a contact, a schedule and a
 * SIM slot may be null.
 */
package com.elrolio.manager.data.entity

data class SmsLog(
    val id: Long = 0,
    val contactId: Long? = null,
    val scheduleId: Long? = null,
    val phoneNumber: String,
    val message: String,
    val type: SmsType,
    val status: SmsStatus,
    val simSlot: Int? = null,
    val errorMessage: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
