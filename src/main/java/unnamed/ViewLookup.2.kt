package unnamed

import android.view.View

class ViewLookup(val mode: Int) : (View) -> Any? {

    companion object {
        val PARENT_FINDER = ViewLookup(0)
        val SAVED_STATE_OWNER_FINDER = ViewLookup(1)
    }

    /**
     * Mode 0 returns the parent if it is a View. Any other mode reads the saved-state owner tag.
     * Both give null on a mismatch.
     */
    override fun invoke(view: View): Any? {
        return if (mode == 0) {
            view.getParent() as? View
        } else {
            view.getTag(com.elrolio.manager.R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner
        }
    }
}
