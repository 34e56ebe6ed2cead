/*
 * Runs a Room query against the owner's database and maps each row's id, name, fieldType, options,
 * isActive and createdAt columns into a CustomFieldDefinition. Mode 0 maps at most the first row
 * and returns it, or null when there are no rows, and releases the query once done. Every other
 * mode maps all rows into a list and keeps the query unreleased after reading. finalize then
 * releases it only when the mode is 1.
 */
package unnamed

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.FieldType
import java.util.concurrent.Callable

// Maps custom field definition rows: mode 0 reads a single row, any other mode reads all rows.
class CustomFieldDefinitionLoader(
    val owner: CategoryDaoImpl,
    val query: RoomSQLiteQuery,
    val mode: Int
) : Callable<Any?> {
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val cursor = query(
                    owner.database,
                    query, false
                )
                try {
                    // Throws if the result lacks a column, and the finally block still closes the
                    // cursor and releases the query.
                    val indexId = getColumnIndexOrThrow(cursor, "id")
                    val indexName = getColumnIndexOrThrow(cursor, "name")
                    val indexFieldType = getColumnIndexOrThrow(cursor, "fieldType")
                    val indexOptions = getColumnIndexOrThrow(cursor, "options")
                    val indexIsActive = getColumnIndexOrThrow(cursor, "isActive")
                    val indexCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    var item: Any? = null
                    // Only the first row is read; any further rows are ignored, and an empty
                    // result leaves item null.
                    if (cursor.moveToFirst()) {
                        val id = cursor.getLong(indexId)
                        val name = cursor.getString(indexName)
                        // valueOf needs the stored text to match an enum constant name exactly,
                        // otherwise it throws.
                        val fieldType = FieldType.valueOf(cursor.getString(indexFieldType))
                        val options = if (cursor.isNull(indexOptions)) null else cursor.getString(indexOptions)
                        // Stored as an integer: 0 maps to false and any other value, such as 1, to
                        // true.
                        val isActive = cursor.getInt(indexIsActive) != 0
                        val createdAt = cursor.getLong(indexCreatedAt)
                        item = CustomFieldDefinition(
                            id = id,
                            name = name,
                            fieldType = fieldType,
                            options = options,
                            isActive = isActive,
                            createdAt = createdAt
                        )
                    }
                    return item
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            else -> {
                val cursor = query(
                    owner.database,
                    query, false
                )
                try {
                    val indexId = getColumnIndexOrThrow(cursor, "id")
                    val indexName = getColumnIndexOrThrow(cursor, "name")
                    val indexFieldType = getColumnIndexOrThrow(cursor, "fieldType")
                    val indexOptions = getColumnIndexOrThrow(cursor, "options")
                    val indexIsActive = getColumnIndexOrThrow(cursor, "isActive")
                    val indexCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    // Presized from the row count, so an empty result yields an empty list rather
                    // than null.
                    val results = ArrayList<CustomFieldDefinition>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(indexId)
                        val name = cursor.getString(indexName)
                        val fieldType = FieldType.valueOf(cursor.getString(indexFieldType))
                        val options = if (cursor.isNull(indexOptions)) null else cursor.getString(indexOptions)
                        val isActive = cursor.getInt(indexIsActive) != 0
                        val createdAt = cursor.getLong(indexCreatedAt)
                        results.add(
                            CustomFieldDefinition(
                                id = id,
                                name = name,
                                fieldType = fieldType,
                                options = options,
                                isActive = isActive,
                                createdAt = createdAt
                            )
                        )
                    }
                    return results
                } finally {
                    // Only the cursor is closed here; the query is not released on this path.
                    cursor.close()
                }
            }
        }
    }

    /**
     * Runs when the loader is garbage collected, releasing the query that the multi-row path left
     * open, but only for mode 1.
     */
    protected fun finalize() {
        when (mode) {
            1 -> query.release()
            else -> return
        }
    }
}
