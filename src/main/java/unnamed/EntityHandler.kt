/*
 * Runs one pooled, reusable update/delete statement per entity. Each method acquires the
 * statement, has the subclass bind an entity, executes it, and releases it in finally, so it goes
 * back to the pool even if binding or execution throws.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
abstract class EntityHandler(db: RoomDatabase) : SharedSqliteStatement(db) {
    fun handleMultiple(entities: Array<out Any?>): Int =
        acquire().let { stmt ->
            try {
                // The same statement is rebound and executed for each entity, and the affected-row
                // counts are summed. For example, three entities touching 1, 0 and 1 rows return
                // 2; empty input returns 0 without executing.
                entities.fold(0) { total, entity ->
                    bind(stmt, entity)
                    total + stmt.executeUpdateDelete()
                }
            } finally {
                release(stmt)
            }
        }
    
    fun handleMultiple(entities: Iterable<Any?>): Int =
        acquire().let { stmt ->
            try {
                entities.fold(0) { total, entity ->
                    bind(stmt, entity)
                    total + stmt.executeUpdateDelete()
                }
            } finally {
                release(stmt)
            }
        }
    
    fun handle(entity: Any?): Int =
        acquire().let { stmt ->
            try {
                bind(stmt, entity)
                stmt.executeUpdateDelete()
            } finally {
                release(stmt)
            }
        }
    
    /**
     * Called right before every execution with the entity whose values must fill the statement's
     * parameters.
     */
    abstract fun bind(stmt: SupportSQLiteStatement, entity: Any?)
}
