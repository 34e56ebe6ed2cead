/*
 * Lists the three kinds of schedule that UssdSchedule.scheduleType can hold.
 */
package com.elrolio.manager.data.entity

enum class UssdScheduleType {
    TIME_BASED,
    QUOTA_BASED,
    MANUAL
}
