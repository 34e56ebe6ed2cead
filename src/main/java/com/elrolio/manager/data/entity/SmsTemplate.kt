/*
 * Stores a named, reusable message text with an optional description.
 */
package com.elrolio.manager.data.entity

/**
 * Timestamps default to construction time, and copy() keeps them unless new ones are passed.
 */
data class SmsTemplate(
    val id: Long = 0,
    val name: String,
    val content: String,
    val description: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
