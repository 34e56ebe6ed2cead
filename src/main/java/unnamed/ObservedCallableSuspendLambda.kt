/*
 * Registers an invalidation observer, then runs the callable once per element of tables and emits
 * each result.
 */
package unnamed

import java.util.concurrent.Callable

internal suspend fun <R> observeCallable(
    db: AppDatabase,
    observer: InvalidationDispatcher,
    tables: CollectorCompletion,
    callable: Callable<R?>,
    emitter: CollectorCompletion,
) {
    db.invalidationTracker.addObserver(observer)
    try {
        for (tableName in tables) {
            val result = callable.call()
            emitter.emit(result)
        }
    } finally {
        // Runs even when call or emit throws, so the observer is removed.
        db.invalidationTracker.removeObserver(observer)
    }
}
