/*
 * Registers itself with the given saved-state registry under a fixed key when constructed, and on
 * each save copies the collected class names into a new bundle.
 */
package unnamed

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

class ClassesToRestoreSaver(registry: SavedStateRegistry) : SavedStateRegistry.SavedStateProvider {
    
    val classesToRestore: MutableSet<String?> = mutableSetOf<String?>()
    
    init {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }
    
    override fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putStringArrayList("classes_to_restore", ArrayList<String?>(classesToRestore))
        return bundle
    }
}
