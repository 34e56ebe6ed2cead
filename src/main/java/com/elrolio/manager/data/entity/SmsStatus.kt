/*
 * Lists four send outcomes: success, failure, awaiting confirmation, and delivered.
 */
package com.elrolio.manager.data.entity

enum class SmsStatus {
    SUCCESS,
    FAILED,
    PENDING,  // 等待发送确认
    DELIVERED // 发送成功且送达
}
