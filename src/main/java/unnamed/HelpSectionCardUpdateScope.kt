/*
 * Renders one list entry, with kind choosing the composable: kinds 0 and 1 cast subject to a
 * Contact for ContactItem, and any other kind casts it to a HelpSection.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Contact

class HelpSectionCardUpdateScope(
    private val subject: Any,
    private val flag: Boolean,
    private val onClick: () -> Unit,
    private val kind: Int,
) {
    @Composable
    fun Render() {
        when (kind) {
            // Kind 0 passes true as the third argument; kind 1 leaves it to ContactItem's default.
            0 -> ContactItem(subject as Contact, flag, true, onClick)
            1 -> ContactItem(subject as Contact, flag, onClick = onClick)
            else -> HelpSectionCard(subject as HelpSection, flag, onClick)
        }
    }
}
