package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Top bar title of a list screen with its count: kind 3 the groups, any other kind the schedules. */
class StateContentLambda(private val state: State<*>?, private val kind: Int) {
    @Composable
    operator fun invoke() {
        val count = (state?.value as List<*>?)?.size ?: 0
        when (kind) {
            3 -> Text("Groupes ($count)")
            else -> Text("Planifications ($count)")
        }
    }
}
