/*
 * Enumerates ten operators covering text matching, equality, ranges and emptiness checks.
 */
package com.elrolio.manager.data.entity

enum class FilterOperator {
    CONTAINS,
    EQUALS,
    NOT_EQUALS,
    STARTS_WITH,
    ENDS_WITH,
    GREATER_THAN,
    LESS_THAN,
    BETWEEN,
    IS_EMPTY,
    IS_NOT_EMPTY
}
