/*
 * Function objects for walking a view tree. Kinds 0 and 2 step up to the parent view, kind 1 reads
 * the lifecycle owner tag, and any other kind reads the ViewModelStore owner tag.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.elrolio.manager.R

class ViewTreeOwnerFinder(
    private val kind: Int
) : (View) -> Any? {
    override fun invoke(view: View): Any? =
        when (kind) {
            0, 2 -> findParentView(view)
            // The safe cast gives null when the tag is absent or holds some other type.
            1 -> view.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
            else -> view.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner
        }

    /**
     * Returns null at the root, where the parent is missing or is not a View.
     */
    fun findParentView(view: View): View? = view.parent as? View

    companion object {
        @JvmField
        val PARENT_VIEW_FINDER = ViewTreeOwnerFinder(0)
        @JvmField
        val LIFECYCLE_OWNER_FINDER = ViewTreeOwnerFinder(1)
        @JvmField
        val PARENT_VIEW_FINDER_ALT = ViewTreeOwnerFinder(2)
        @JvmField
        val VIEW_MODEL_STORE_OWNER_FINDER = ViewTreeOwnerFinder(3)
    }
}
