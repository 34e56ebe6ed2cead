package unnamed

import android.view.View
import com.elrolio.manager.R

class ViewLookup(private val kind: Int) : (View) -> Any? {

    companion object {
        val PARENT = ViewLookup(0)
        val DISPATCHER_OWNER = ViewLookup(1)
    }

    /**
     * Kind 0 yields the parent only when it is a View; any other kind reads the
     * back-dispatcher-owner tag, null when absent or mistyped.
     */
    override fun invoke(view: View): Any? = when (kind) {
        0 -> view.getParent() as? View
        else -> view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? BackDispatcherOwner
    }
}
