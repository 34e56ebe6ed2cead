/*
 * Picks one of three composables by kind and casts the untyped arguments to the types that
 * composable expects. If an argument has the wrong type, the matching cast throws at runtime.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.ui.viewmodels.GroupViewModel

/**
 * The casts to generic list and function types cannot be checked at runtime, so only the outer
 * type is verified. This annotation silences the resulting warnings.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DispatchingComposable(
    kind: Int,
    target: Any?,
    secondary: Any?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onSelect: Any?,
    onAction: Any?
) {
    // Kind 0 selects the custom-field filter, kind 1 the group item, and any other value the SMS
    // filter.
    when (kind) {
        // Here onSelect is cast to a non-null String, so a null value fails the cast.
        0 -> CustomFieldFilterDialog(
            target as List<CustomFieldDefinition>,
            secondary as Long?,
            onSelect as String,
            onEdit,
            onAction as (Long?, String) -> Unit,
            onDelete
        )
        1 -> GroupItemWithCount(
            target as Group,
            secondary as GroupViewModel,
            onEdit,
            onDelete,
            onSelect as () -> Unit,
            onAction as () -> Unit
        )
        else -> SmsFilterDialog(
            target as SmsStatus?,
            secondary as Long?,
            onSelect as Long?,
            onEdit,
            onAction as (SmsStatus?, Long?, Long?) -> Unit,
            onDelete
        )
    }
}
