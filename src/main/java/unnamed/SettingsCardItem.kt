/*
 * Renders a lazy-list item as a full-width card whose content comes from CardContentHolder; the
 * class holds no state, so one instance serves every call.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SettingsCardItem {

    @Composable
    operator fun LazyItemScope.invoke() {
        Card(
            modifier = Modifier.fillMaxWidth(),
            content = CardContentHolder.cardContent
        )
    }

    companion object {
        val instance = SettingsCardItem()
    }
}
