/*
 * Wraps a SQL string and optional bind arguments as a SupportSQLiteQuery, and binds them through
 * SimpleSQLiteQuery.
 */
package unnamed

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
class RawSqlQuery @JvmOverloads constructor(private val query: String, private val bindArgs: Array<Any?>? = null) : SupportSQLiteQuery {
    override val sql: String get() = query
    /**
     * Null arguments count as zero placeholders.
     */
    override val argCount: Int get() = bindArgs?.size ?: 0
    override fun bindTo(statement: SupportSQLiteProgram) = SimpleSQLiteQuery.bind(statement, bindArgs)
}
