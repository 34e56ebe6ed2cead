package unnamed

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

/**
 * Runs [write] inside a transaction on Room's transaction dispatcher, the way Room's generated
 * suspend writes do.
 */
internal suspend fun <T> RoomDatabase.write(write: () -> T): T =
    CoroutinesRoom.execute(this, true, Callable { runInTransaction(Callable(write)) })

/**
 * Runs a one-shot query callable off the main thread; the callable releases its statement.
 */
internal suspend fun <T> RoomDatabase.read(callable: Callable<T>): T =
    CoroutinesRoom.execute(this, false, CancellationSignal(), callable)

/**
 * A shared statement for one fixed DELETE or UPDATE.
 */
internal fun sharedStatement(database: RoomDatabase, sql: String): SharedSQLiteStatement =
    object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = sql
    }

/**
 * Binds [args] to the placeholders in order, runs the statement and hands it back.
 */
internal fun SharedSQLiteStatement.executeWith(vararg args: Long): Int {
    val statement = acquire()
    try {
        args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
        return statement.executeUpdateDelete()
    } finally {
        release(statement)
    }
}
