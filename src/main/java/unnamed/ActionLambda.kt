package unnamed

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import com.elrolio.manager.data.entity.Contact
import androidx.core.view.WindowCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
/**
 * kind selects the action: 0 dismisses a dialog entry, 1 sets the contact selection, and any other
 * value styles the status bar.
 */
class ActionLambda(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
    val value: Any?
) : () -> Unit {

    constructor(
        flag: Boolean,
        list: List<Contact>?,
        state: MutableState<Set<String>>
    ) : this(
        kind = 1,
        target = list,
        flag = flag,
        value = state
    )

    override fun invoke() {
        when (kind) {
            0 -> {
                val navigatorState = target as DialogNavigator
                val entry = value as NavBackStackEntry
                navigatorState.popBackStack(entry, false)
            }

            1 -> {
                val flag = flag
                val list = target as List<Contact>
                val state = value as MutableState<Set<String>>
                // A set flag clears the selection; otherwise every contact in the list becomes
                // selected through its phone number.
                val selected = if (flag) {
                    emptySet()
                } else {
                    list.map { it.primaryPhone }.toSet()
                }
                state.value = selected
            }

            else -> {
                val view = target as View
                val colorScheme = value as ColorScheme
                val flag = flag
                val activity = view.context as Activity
                val window = activity.window
                window.statusBarColor = colorScheme.primary.toArgb()
                // Light status bar icons follow the inverse of flag.
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !flag
            }
        }
    }
}
