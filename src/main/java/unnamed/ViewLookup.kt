package unnamed

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.elrolio.manager.R

class ViewLookup(private val kind: Int) : (View) -> Any? {

    companion object {
        val PARENT = ViewLookup(0)
        val DISPATCHER_OWNER = ViewLookup(1)
        val PARENT_FINDER = ViewLookup(0)
        val SAVED_STATE_OWNER_FINDER = ViewLookup(2)
    }

    /**
     * Kind 0 yields the parent only when it is a View; kind 2 reads the saved-state owner tag;
     * any other kind reads the back-dispatcher-owner tag, null when absent or mistyped.
     */
    override fun invoke(view: View): Any? = when (kind) {
        0 -> view.getParent() as? View
        2 -> view.getTag(com.elrolio.manager.R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
        else -> view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
    }
}
