/*
 * One filter condition; the defaults apply CONTAINS to firstName with empty values.
 */
package unnamed

import com.elrolio.manager.data.entity.FilterOperator

data class FilterRule(
    val fieldName: String = "firstName",
    val operator: FilterOperator = FilterOperator.CONTAINS,
    val value: String = "",
    val value2: String = ""
)
