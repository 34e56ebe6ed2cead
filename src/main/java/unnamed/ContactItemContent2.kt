package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Contact

/**
 * ContactItem 컴포저블을 감싸는 래퍼 Function2.
 */
class ContactItemContent2(
    private val contact: Contact,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: (() -> Unit)?,
    private val flags: Int,           // $changed
    private val changedFlags: Int,    // $default
) {

    /**
     * Draws the item again with the captured arguments; the stored flags are not needed.
     */
    @Composable
    operator fun invoke() {
        ContactItem(
            contact, selected, enabled, onClick, onLongClick
        )
    }
}
