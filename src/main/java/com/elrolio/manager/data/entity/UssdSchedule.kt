/*
 * Data holder for one schedule of a USSD config referenced by id, optionally tied to a quota id.
 */
package com.elrolio.manager.data.entity

/**
 * createdAt is taken from the system clock at construction unless the caller supplies it.
 */
data class UssdSchedule(
    val id: Long = 0,
    val ussdConfigId: Long,
    val linkedQuotaId: Long? = null,
    val scheduleType: UssdScheduleType,
    val scheduleTime: String? = null,
    val scheduleDays: String? = null,
    val quotaThreshold: Int? = null,
    val isActive: Boolean = true,
    val nextExecutionTime: Long? = null,
    val lastExecutionTime: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
