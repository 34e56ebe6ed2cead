/*
 * Holds the seven arguments of a group details dialog and, when invoked during composition, passes
 * them unchanged to GroupDetailsDialog, so the dialog can be called again later as a plain
 * no-argument composable.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.ContactCustomFieldValue
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.SmsRule

/**
 * Runs the group details dialog again with the arguments it was first called with.
 */
class GroupEditorLambda(
    private val group: Group,
    private val rules: List<Contact>,
    private val allRules: List<CustomFieldDefinition>,
    private val groupNotificationCounts: Map<Long, List<ContactCustomFieldValue>>,
    private val onDismiss: () -> Unit,
    private val onAddRules: () -> Unit,
    private val onRemoveRule: (Contact) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Arguments are positional, so the constructor's order must keep matching
        // GroupDetailsDialog's parameter order.
        GroupDetailsDialog(group, rules, allRules, groupNotificationCounts, onDismiss, onAddRules, onRemoveRule)
    }
}
