/*
 * Wraps the add-action dialog body in a full-width Surface with the theme's large shape. The name,
 * action type, groups, group, SIM slot states and both callbacks are held by the instance and
 * passed unchanged, in constructor order, to AddActionDialogContent.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.ActionType
import com.elrolio.manager.data.entity.Group

class AddActionDialogContent2(
    private val name: MutableState<String>,
    private val actionType: MutableState<ActionType>,
    private val groups: State<List<Group>>,
    private val groupId: MutableState<Long?>,
    private val simSlot: MutableState<Int?>,
    private val onDismiss: () -> Unit,
    private val onConfirm: (Any?) -> Unit
) {
    @Composable
    fun Content() {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large
        ) {
            AddActionDialogContent(name, actionType, groups, groupId, simSlot, onDismiss, onConfirm)
        }
    }
}
