/*
 * Records one run of a schedule, referenced by id, with its success flag, trigger reason and
 * optional log id and error.
 */
package com.elrolio.manager.data.entity

data class UssdScheduleExecution(
    val id: Long = 0,
    val scheduleId: Long,
    val ussdLogId: Long? = null,
    val executionTime: Long,
    val wasSuccessful: Boolean,
    val triggerReason: String,
    val errorMessage: String? = null
)
