package unnamed

class RawSqlQuery @JvmOverloads constructor(private val query: String, private val bindArgs: Array<Any?>? = null) : SqlQuery {
    override val sql: String get() = query
    override fun bindTo(statement: SqlStatement) = BindArgsUtil.bind(statement, bindArgs)
}
