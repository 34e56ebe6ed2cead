/*
 * Holds one filter condition for a group: field name, operator, a required value, an optional
 * second value, and a construction timestamp.
 */
package com.elrolio.manager.data.entity

data class GroupFilter(
    val id: Long = 0,
    val groupId: Long,
    val fieldName: String,
    val operator: FilterOperator,
    val value: String, // Primary value
    val value2: String? = null, // Optional second value
    val createdAt: Long = System.currentTimeMillis()
)
