/*
 * Groups a primary name, a duplicate count and a list of field names into one value.
 */
package unnamed

data class MergedContactInfo(
    val primaryName: String,
    val duplicatesCount: Int,
    val fieldsAdded: List<String>
)
