package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import kotlin.jvm.functions.Function4

/**
 * Kind 0 binds the arguments of a [SqlQuery] before creating the cursor;
 * any other kind delegates to a (database, driver, editTable, query) function.
 */
class DelegatingCursorFactory(
    val target: Any,
    val kind: Int
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        return when (kind) {
            0 -> {
                val provider = target as SqlQuery
                // Arguments are bound to the query before the cursor runs it. For kind 0 a null
                // query throws here.
                provider.bind(SqlStatement(query!!))
                SQLiteCursor(masterQuery, editTable, query)
            }
            else -> {
                // This cast checks only the Function4 interface. Wrong parameter types surface
                // later, when invoke runs.
                @Suppress("UNCHECKED_CAST")
                val factory = target as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>
                factory.invoke(db, masterQuery, editTable, query)
            }
        }
    }
}
