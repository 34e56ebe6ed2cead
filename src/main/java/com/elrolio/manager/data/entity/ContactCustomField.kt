package com.elrolio.manager.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 自定义字段实体类
 */
@Entity(tableName = "contact_custom_fields")
data class ContactCustomField(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    
    /** 所属联系人ID */
    val contactId: Long,
    
    /** 字段ID */
    val fieldId: Long,
    
    /** 字段值 */
    val value: String
)
