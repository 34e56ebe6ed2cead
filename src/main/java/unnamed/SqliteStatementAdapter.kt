/*
 * Exposes an Android SQLiteStatement as a DatabaseStatement, forwarding insert and update/delete
 * execution straight to it; the same statement is also passed to SqlStatement.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqliteStatementAdapter(private val statement: SQLiteStatement) : SqlStatement(statement), DatabaseStatement {
    override fun executeInsert(): Long = statement.executeInsert()
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
}
