package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsRule

/**
 * Runs the group details dialog again with the arguments it was first called with.
 */
class GroupEditorLambda(
    private val group: Group,
    private val rules: List<SmsRule>,
    private val allRules: List<SmsRule>,
    private val groupNotificationCounts: Map<Long, Int>,
    private val onDismiss: () -> Unit,
    private val onAddRules: () -> Unit,
    private val onRemoveRule: (SmsRule) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Every argument is forwarded unchanged, so the dialog always gets the group, lists,
        // counts and callbacks captured when this object was built.
        groupDetailsDialog(
            group = group,
            rules = rules,
            allRules = allRules,
            groupNotificationCounts = groupNotificationCounts,
            onDismiss = onDismiss,
            onAddRules = onAddRules,
            onRemoveRule = onRemoveRule,
        )
    }
}
