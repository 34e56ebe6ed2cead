/*
 * Hands out one lazily compiled Room statement for reuse, guarded by an atomic flag. A caller that
 * finds the statement taken gets a freshly compiled one instead. Each acquired statement must be
 * passed back to release.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSqliteStatement(private val database: RoomDatabase) {
    private val stmt by lazy { createQuery().let { database.compileStatement(it) } }
    private val lock = AtomicBoolean(false)

    open fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        // Only the caller that flips the flag from false to true receives the shared statement.
        return if (lock.compareAndSet(false, true)) {
            stmt
        } else {
            createQuery().let { database.compileStatement(it) }
        }
    }

    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    open fun release(statement: SupportSQLiteStatement) {
        // The identity check means that releasing a one-off statement leaves the flag untouched.
        if (statement === stmt) {
            lock.set(false)
        }
    }

    abstract fun createQuery(): String
}
