package com.elrolio.manager.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 分类实体类
 */
@Entity(tableName = "categories")
data class Category(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    
    /** 分类名称 */
    val name: String,
    
    /** 分类描述 */
    val description: String? = null,
    
    /** 父分类ID（支持多层级） */
    val parentId: Long? = null,
    
    /** 分类颜色 */
    val color: String? = null,
    
    /** 创建时间 */
    val createdAt: Long = System.currentTimeMillis()
)
