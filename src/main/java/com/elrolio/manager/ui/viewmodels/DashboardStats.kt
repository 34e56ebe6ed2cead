/*
 * Holds dashboard count totals, each defaulting to zero.
 */
package com.elrolio.manager.ui.viewmodels

data class DashboardStats(
    val totalContacts: Int = 0,
    val totalGroups: Int = 0,
    val activeSchedules: Int = 0,
    val activeRules: Int = 0
)
