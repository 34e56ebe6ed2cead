package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * A full-width card of the settings screen, used as a LazyColumn item
 */
@Composable
fun LazyItemScope.SettingsCardContent(
    uiState: MutableState<Boolean>,
    selectedState: MutableState<Boolean>
) {
    // Both states are passed on unchanged; this card only adds the full-width frame around the
    // security settings.
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        SecuritySettingsCardContent(uiState, selectedState).content()
    }
}
