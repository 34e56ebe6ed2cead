package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration as Simbox
import androidx.datastore.preferences.core.Preferences

object ContextEmptyListLambda {
    /**
     * Ignores the Context and always returns an empty list of Simbox entries.
     */
    val instance: (Context) -> List<Simbox<Preferences>> = { emptyList() }
}
