/*
 * Lays out the settings screen as a padded lazy list whose items come from settingsListContent,
 * which is fed the three boolean states supplied by the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SettingsContentLambda(
    val firstState: MutableState<Boolean>,
    val secondState: MutableState<Boolean>,
    val thirdState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // The caller's padding is applied before the fixed 16 dp inset, so the two add up: a top
        // padding of 56 dp leaves the first item 72 dp down.
        val modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)
        val verticalArrangement = Arrangement.spacedBy(8.dp)
        // list content is rebuilt only when one of the three states changes
        val content = remember(firstState, secondState, thirdState) {
            settingsListContent(firstState, secondState, thirdState)
        }
        LazyColumn(
            modifier = modifier,
            verticalArrangement = verticalArrangement,
            content = content
        )
    }
}
