/*
 * Stores a group's name, optional description and filter-rules string, a dynamic flag defaulting
 * to false, and two construction-time timestamps.
 */
package com.elrolio.manager.data.entity

data class Group(
    val id: Long = 0,
    val name: String,
    val description: String? = null,
    val isDynamic: Boolean = false,
    val filterRules: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
