/*
 * Immutable value pairing a display name with a USSD code and operator.
 */
package com.elrolio.manager.ui.viewmodels

data class UssdPreset(
    val name: String,
    val code: String,
    val operator: String
)
