/*
 * Builds one DataStoreWrapper per delegate on first read, for whatever Context property it backs,
 * and caches it in a volatile field. Double-checked locking keeps concurrent first reads from
 * making two stores. The store is assembled from the application context, migrations produced from
 * that context, an EnumConverters serializer and the given coroutine scope.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivationSettingsDelegate(
    val produceMigrations: (Context) -> List<Any?>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStoreWrapper> {

    @Volatile
    var cachedStore: DataStoreWrapper? = null
    val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStoreWrapper =
        cachedStore ?: synchronized(lock) {
            // The field is checked again under the lock, so a thread that waited on the lock
            // returns the store the first thread built.
            cachedStore ?: run {
                val applicationContext = thisRef.applicationContext
                val migrationsList = produceMigrations(applicationContext)
                val produceFile = DeferredAction(0, applicationContext, this)
                val produceDataFile = ToggleClickAction(0, produceFile)
                val serializer = EnumConverters()
                val initTasksList = listOf(RuleFlowCollectorCoroutine(migrationsList, null))
                val dataStore = ContactFileImporter(produceDataFile, initTasksList, serializer, scope)
                val newStore = DataStoreWrapper(dataStore)
                cachedStore = newStore
                newStore
            }
        }

    val name: String = "activation_settings"
}
