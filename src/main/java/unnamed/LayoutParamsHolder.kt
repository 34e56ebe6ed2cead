package unnamed

import android.view.ViewGroup

/**
 * Layout params the activity attaches its compose view with: wrap content both ways, as
 * activity-compose's setContent does.
 */
object LayoutParamsHolder {
    val defaultLayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
