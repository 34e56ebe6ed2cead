package unnamed

/**
 * TableInfo contains the schema information of a table. The information includes the columns, foreign keys, and indices of the table.
 * @property name The name of the table
 * @property columns The map of column names to column info
 * @property foreignKeys The set of foreign keys in the table
 * @property indices The set of indices in the table
 */
class TableInfo(
    val name: String,
    val columns: Map<String, ColumnInfo>,
    val foreignKeys: Set<ForeignKey>,
    val indices: Set<IndexDefinition>?
) {


    companion object {

        @JvmStatic
        fun read(connection: DatabaseConnection, tableName: String): TableInfo {
            val columns = connection.query("PRAGMA table_info(`$tableName`)").use { cursor ->
                if (cursor.columnCount <= 0) {
                    emptyMap<String, ColumnInfo>()
                } else {
                    val nameIndex = cursor.getColumnIndex("name")
                    val typeIndex = cursor.getColumnIndex("type")
                    val notNullIndex = cursor.getColumnIndex("notnull")
                    val primaryKeyIndex = cursor.getColumnIndex("pk")
                    val defaultValueIndex = cursor.getColumnIndex("dflt_value")
                    buildMap<String, ColumnInfo> {
                        while (cursor.moveToNext()) {
                            val name = cursor.getString(nameIndex)
                            val type = cursor.getString(typeIndex)
                            // Holds the notnull value; any non-zero value is passed on as true.
                            val affinity = cursor.getInt(notNullIndex)
                            // pk is 0 for a column outside the primary key, else its 1-based
                            // position in the key.
                            val primaryKeyPosition = cursor.getInt(primaryKeyIndex)
                            val defaultValue = cursor.getString(defaultValueIndex)
                            put(name, ColumnInfo(name, type, affinity != 0, primaryKeyPosition, defaultValue, 2))
                        }
                    }
                }
            }
            // foreign_key_list returns one row per column of each key: id names the key and seq
            // the column's position in it.
            val foreignKeys = connection.query("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
                val idIndex = cursor.getColumnIndex("id")
                val seqIndex = cursor.getColumnIndex("seq")
                val tableIndex = cursor.getColumnIndex("table")
                val onDeleteIndex = cursor.getColumnIndex("on_delete")
                val onUpdateIndex = cursor.getColumnIndex("on_update")
                // First pass: collect every from/to column pair with its key id.
                val ordered = buildList {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(idIndex)
                        val seq = cursor.getInt(seqIndex)
                        val fromColumnIndex = cursor.getColumnIndex("from")
                        val fromColumn = cursor.getString(fromColumnIndex)
                        val toColumnIndex = cursor.getColumnIndex("to")
                        val toColumn = cursor.getString(toColumnIndex)
                        add(ForeignKeyColumn(fromColumn, id, seq, toColumn))
                    }
                }.toList()
                // Rewinds to before the first row so the second pass reads the same rows again.
                cursor.moveToPosition(-1)
                val foreignKeysList = buildSet<ForeignKey> {
                    while (cursor.moveToNext()) {
                        // Only the seq 0 row builds a ForeignKey, taking its columns from the
                        // first pass; e.g. rows (id 3, seq 0) and (id 3, seq 1) give one key with
                        // two column names in cursor order.
                        if (cursor.getInt(seqIndex) == 0) {
                            val id = cursor.getInt(idIndex)
                            val foreignKeyColumns = ordered.filter { it.id == id }
                            val columnNames = foreignKeyColumns.map { it.from }
                            val referenceColumnNames = foreignKeyColumns.map { it.to }
                            val referenceTable = cursor.getString(tableIndex)
                            val onDelete = cursor.getString(onDeleteIndex)
                            val onUpdate = cursor.getString(onUpdateIndex)
                            add(ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames))
                        }
                    }
                }
                foreignKeysList
            }
            val indices = connection.query("PRAGMA index_list(`$tableName`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                val originIndex = cursor.getColumnIndex("origin")
                val uniqueIndex = cursor.getColumnIndex("unique")
                // Without any of these columns the indices are unknown, so null is stored rather
                // than an empty set.
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    null
                } else {
                    run readIndices@{
                        buildSet<IndexDefinition> {
                            while (cursor.moveToNext()) {
                                // Only origin "c", indices made with CREATE INDEX, are kept; those
                                // from UNIQUE or PRIMARY KEY constraints are skipped.
                                if ("c" != cursor.getString(originIndex)) continue
                                val name = cursor.getString(nameIndex)
                                val unique = cursor.getInt(uniqueIndex) == 1
                                // A second query runs per index while the outer cursor is still
                                // open.
                                val index = connection.query("PRAGMA index_xinfo(`$name`)").use { seqCursor ->
                                    val seqnoIndex = seqCursor.getColumnIndex("seqno")
                                    val cidIndex = seqCursor.getColumnIndex("cid")
                                    val nameIndex = seqCursor.getColumnIndex("name")
                                    val descIndex = seqCursor.getColumnIndex("desc")
                                    if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                                        // One index with an unreadable xinfo result makes the
                                        // whole index set null through the return@readIndices
                                        // below.
                                        return@use null
                                    }
                                    // Sorted by seqno so the column and order lists line up
                                    // position by position.
                                    val columns = sortedMapOf<Int, String>()
                                    val orders = sortedMapOf<Int, String>()
                                    while (seqCursor.moveToNext()) {
                                        // Negative cid rows, such as the rowid entry or an
                                        // expression, name no table column and are skipped.
                                        if (seqCursor.getInt(cidIndex) < 0) continue
                                        val seq = seqCursor.getInt(seqnoIndex)
                                        val columnName = seqCursor.getString(nameIndex)
                                        val order = if (seqCursor.getInt(descIndex) > 0) "DESC" else "ASC"
                                        columns[seq] = columnName
                                        orders[seq] = order
                                    }
                                    val columnsList = columns.values.toList()
                                    val ordersList = orders.values.toList()
                                    IndexDefinition(name, unique, columnsList, ordersList)
                                } ?: return@readIndices null
                                add(index)
                            }
                        }
                    }
                }
            }
            return TableInfo(tableName, columns, foreignKeys, indices)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableInfo) return false
        if (name != other.name) return false
        if (columns != other.columns) return false
        if (foreignKeys != other.foreignKeys) return false
        // Indices are only compared when both sides know them
        if (indices == null || other.indices == null) return true
        return indices == other.indices
    }

    /**
     * indices are left out of the hash because equals may ignore them; including them would let
     * equal objects hash differently.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + columns.hashCode()
        result = 31 * result + foreignKeys.hashCode()
        return result
    }

    override fun toString(): String {
        return "TableInfo{name='$name', columns=$columns, foreignKeys=$foreignKeys, indices=$indices}"
    }

}
