/*
 * Four outcome values for a USSD result; ordinals follow declaration order, with SUCCESS at 0.
 */
package com.elrolio.manager.data.entity

enum class UssdStatus {
    SUCCESS,
    FAILED,
    TIMEOUT,
    NO_RESPONSE
}
