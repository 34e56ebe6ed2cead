/*
 * Holds a custom field's name, type and optional options string; fields start active and stamped
 * with construction time.
 */
package com.elrolio.manager.data.entity

data class CustomFieldDefinition(
    val id: Long = 0,
    
    val name: String,
    val fieldType: FieldType,
    val options: String? = null,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
