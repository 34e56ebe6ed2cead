/*
 * Holds one SMS schedule as an immutable record: its message, an optional group, template and SIM
 * slot, and an optional exact executeAt time or cronExpression.
 */
package com.elrolio.manager.data.entity

/**
 * id defaults to 0, and both timestamps default to the clock at construction, so copy() keeps the
 * old timestamps unless new ones are passed.
 */
data class SmsSchedule(
    val id: Long = 0,
    val name: String,
    val groupId: Long? = null,
    val templateId: Long? = null,
    val message: String,
    val scheduleType: ScheduleType,
    val executeAt: Long? = null, // 定时发送的具体时间
    val cronExpression: String? = null, // Cron表达式（周期发送）
    val simSlot: Int? = null,
    val isActive: Boolean = true,
    val lastExecutedAt: Long? = null,
    val nextExecutionAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
