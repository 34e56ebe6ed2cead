/*
 * Enumerates five value kinds: text, number, date, selector and boolean.
 */
package com.elrolio.manager.data.entity

enum class FieldType {
    TEXT, NUMBER, DATE, SELECTOR, BOOLEAN
}
