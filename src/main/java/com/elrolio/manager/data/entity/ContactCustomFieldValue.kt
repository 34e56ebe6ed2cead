package com.elrolio.manager.data.entity

/**
 * A member's custom field as the group details show it: the field's name (from its definition)
 * and the contact's value.
 */
data class ContactCustomFieldValue(
    val fieldName: String,
    val value: String
)
