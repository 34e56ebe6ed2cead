/*
 * Enumerates reset periods: daily, weekly, monthly, or custom.
 */
package com.elrolio.manager.data.entity

enum class QuotaResetPeriod {
    DAILY, WEEKLY, MONTHLY, CUSTOM
}
