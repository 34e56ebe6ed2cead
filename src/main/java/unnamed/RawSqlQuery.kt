package unnamed

import androidx.sqlite.db.SimpleSQLiteQuery as BindArgsUtil
import androidx.sqlite.db.SupportSQLiteProgram as SqlStatement
import androidx.sqlite.db.SupportSQLiteQuery as SqlQuery

class RawSqlQuery @JvmOverloads constructor(private val query: String, private val bindArgs: Array<Any?>? = null) : SqlQuery {
    override val sql: String get() = query
    override val argCount: Int get() = bindArgs?.size ?: 0
    override fun bindTo(statement: SqlStatement) = BindArgsUtil.bind(statement, bindArgs)
}
