package unnamed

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
