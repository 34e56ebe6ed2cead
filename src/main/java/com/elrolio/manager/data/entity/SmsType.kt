package com.elrolio.manager.data.entity

/**
 * Only these three kinds exist; valueOf on any other name throws IllegalArgumentException.
 */
enum class SmsType {
    SENT,      // 发送
    RECEIVED,  // 接收
    SCHEDULED  // 定时任务执行
}
