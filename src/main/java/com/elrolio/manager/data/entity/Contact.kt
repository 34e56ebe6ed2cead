package com.elrolio.manager.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 联系人实体类
 */
@Entity(tableName = "contacts")
data class Contact(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    
    /** 名字 */
    val firstName: String,
    
    /** 姓氏 */
    val lastName: String,
    
    /** 电话号码（主） */
    val primaryPhone: String,
    
    /** 其他电话号码（可选） */
    val secondaryPhones: String? = null,
    
    /** 出生日期 */
    val birthDate: Long? = null,
    
    /** 分类ID */
    val categoryId: Long? = null,
    
    /** 创建时间 */
    val createdAt: Long = System.currentTimeMillis(),
    
    /** 更新时间 */
    val updatedAt: Long = System.currentTimeMillis()
)
