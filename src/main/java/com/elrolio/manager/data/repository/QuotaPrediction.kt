/*
 * Carries a quota check's outcome: sufficiency, available SMS count, optional quota name and
 * auto-recharge flag.
 */
package com.elrolio.manager.data.repository

data class QuotaPrediction(
    val sufficient: Boolean,
    val availableSms: Int,
    val quotaName: String?,
    val willAutoRecharge: Boolean
)
