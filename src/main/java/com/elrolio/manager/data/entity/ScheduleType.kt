/*
 * Lists how a schedule repeats, or that an event triggers it.
 */
package com.elrolio.manager.data.entity

enum class ScheduleType {
    ONE_TIME,
    DAILY,
    WEEKLY,
    MONTHLY,
    EVENT_BASED
}
