/*
 * Lazy list item that wraps the dark mode row in a full-width Card and hands it the state stored
 * as expandedState, which becomes its darkModeState.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class SettingsCardItemContent(
    private val expandedState: MutableState<Boolean>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val modifier = Modifier.fillMaxWidth()
        Card(modifier = modifier) { DarkModeRowContent(darkModeState = expandedState) }
    }
}
