/*
 * Runs one of several deferred actions chosen by an integer variant, casting the untyped source to
 * the type that variant expects. The actions are: registering a datastore file, fetching a
 * saved-state view model, navigating back, filtering back-stack entries, creating a statement,
 * building a SQLite helper, or launching a permission request. A source of the wrong type for the
 * variant fails with ClassCastException.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandlesVM
import java.io.File

class DeferredFactory(
    val source: Any,
    val variant: Int,
) : () -> Any? {
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                val file = (source as FileBackedDataStore).fileProducer.invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add happen under one shared lock, so two producers of the same
                // path cannot both pass. The second one for an already registered path throws.
                synchronized(FileBackedDataStore.activeFilesLock) {
                    val k = FileBackedDataStore.activeFiles
                    if (k.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    k.add(absolutePath)
                }
                return file
            }
            1 -> {
                val owner = source as ViewModelStoreHolder
                val factory = SavedStateHandlesFactory()
                return ViewModelLookup(owner, factory)
                    .getViewModel(SavedStateHandlesVM::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM")
            }
            2 -> {
                // Inside this branch the variant is always 2, so it always navigates back.
                when (variant) {
                    2 -> (source as NavigationController).navigateBack()
                    else -> (source as PermissionRequestState).launchRequest()
                }
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val value = (source as State<*>).value as List<BackStackEntry>
                val list = ArrayList<BackStackEntry>()
                for (o in value) {
                    // Keeps only entries whose destination navigator is named composable, in their
                    // original order. An empty list yields an empty result.
                    if (o.destination.navigatorName == "composable") {
                        list.add(o)
                    }
                }
                return list
            }
            4 -> return ReusableStatement.createNewStatement(source as ReusableStatement)
            5 -> {
                val f = source as DatabaseOpenHelper
                val helper: SQLiteOpenHelper
                // A null database name skips the no-backup directory even when that flag is set,
                // and passes null on, which SQLiteOpenHelper treats as an in-memory database.
                if (f.databaseName != null && f.useNoBackupDirectory) {
                    val c: Context = f.context
                    val noBackupFilesDir = c.getNoBackupFilesDir()
                    val file = File(noBackupFilesDir, f.databaseName)
                    val absolutePath = file.absolutePath
                    helper = FrameworkDatabaseHelper(f.context, absolutePath, DatabaseReference(null), f.callback, f.allowDataLoss)
                } else {
                    helper = FrameworkDatabaseHelper(f.context, f.databaseName, DatabaseReference(null), f.callback, f.allowDataLoss)
                }
                helper.setWriteAheadLoggingEnabled(f.writeAheadLoggingEnabled)
                return helper
            }
            else -> {
                // No variant reaching this branch equals 2, so it always launches the permission
                // request.
                when (variant) {
                    2 -> (source as NavigationController).navigateBack()
                    else -> (source as PermissionRequestState).launchRequest()
                }
                return Unit
            }
        }
    }
}
