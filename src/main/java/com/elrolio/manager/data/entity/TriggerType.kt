package com.elrolio.manager.data.entity

/**
 * Modes run from strict equality to regex; ordinals follow declaration order.
 */
enum class TriggerType {
    EXACT_MATCH,    // 完全匹配
    KEYWORD,        // 关键词匹配
    REGEX           // 正则表达式匹配
}
