package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase as DatabaseConnection

/**
 * Only onOpen must be implemented. onCreate and onDestructiveMigration do nothing unless
 * overridden.
 */
abstract class DatabaseCallback {
    abstract fun onOpen(db: DatabaseConnection)

    open fun onCreate(db: DatabaseConnection) {
    }

    open fun onDestructiveMigration(db: DatabaseConnection) {
    }
}
