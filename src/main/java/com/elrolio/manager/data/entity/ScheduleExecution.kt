/*
 * Records one run of a schedule: when it ran, its status, and how many messages were sent or
 * failed.
 */
package com.elrolio.manager.data.entity

data class ScheduleExecution(
    val id: Long = 0,
    val scheduleId: Long,
    val executedAt: Long = System.currentTimeMillis(),
    val status: ExecutionStatus,
    val sentCount: Int = 0,
    val failedCount: Int = 0,
    val errorLog: String? = null
)
