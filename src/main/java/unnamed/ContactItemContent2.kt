package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<Composer, Int, Unit> {

    /**
     * The changed argument is ignored; the stored flags are used instead, with the lowest bit set
     * before being passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ContactItemKt.ContactItem(
            contact, selected, enabled, onClick, onLongClick, composer,
            updateChangedFlags(flags or 1), changedFlags
        )
    }
}
