package com.elrolio.manager.data.entity

/**
 * 短信处理类型
 */
enum class ActionType {
    /** 原样转发 */
    FORWARD_ORIGINAL,
    
    /** 发送自定义短信 */
    SEND_CUSTOM,
    
    /** 添加前缀转发 */
    FORWARD_WITH_PREFIX
}
