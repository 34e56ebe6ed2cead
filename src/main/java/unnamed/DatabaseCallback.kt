/*
 * Database hooks: subclasses must implement onOpen; onCreate and onDestructiveMigration default to
 * doing nothing.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase
abstract class DatabaseCallback {
    abstract fun onOpen(db: SupportSQLiteDatabase)

    open fun onCreate(db: SupportSQLiteDatabase) {
    }

    open fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    }
}
