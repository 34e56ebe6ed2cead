package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.Composer

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.ui.viewmodels.GroupViewModel

/**
 * Lazy list row of a contact or a group. source and extra are cast to the types the kind needs, so
 * a mismatched pair throws ClassCastException during composition.
 */
class ComposeLambda(
    val kind: Int,
    val source: Any,
    val extra: Any,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        @Suppress("UNCHECKED_CAST")
        val list = source as List<Any>
        // Kind 1 lists contacts, any other kind lists groups
        when (kind) {
            1 -> {
                // i must be a valid index into list, and every item must match kind, or this cast
                // throws.
                val contact = list[i] as Contact
                @Suppress("UNCHECKED_CAST")
                val function = extra as (Contact) -> Unit
                ContactDetailItem(contact, { function(contact) })
            }
            else -> {
                val group = list[i] as Group
                val model = extra as GroupViewModel
                // The four action lambdas differ only by their index, 0 to 3.
                GroupItemWithCount(group, model, GroupActionLambda(model, group, 0), GroupActionLambda(model, group, 1), GroupActionLambda(model, group, 2), GroupActionLambda(model, group, 3))
            }
        }
    }
}
