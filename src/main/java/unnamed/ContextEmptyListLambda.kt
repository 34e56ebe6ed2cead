package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

object ContextEmptyListLambda {
    /**
     * Ignores the Context and always returns an empty list of DataMigration entries.
     */
    val instance: (Context) -> List<DataMigration<Preferences>> = { emptyList() }
}
