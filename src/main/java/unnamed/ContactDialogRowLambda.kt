/*
 * Draws a row of filter buttons: a first button that appears only while an id is selected, and a
 * filter button labelled "Filtrer par champ". Each button's click handler comes from
 * ArrangementFactory.rememberStateHolder, wrapped around one of the two states. The composer's
 * remembered value is reused unless that state object changed. The start and end replaceable-group
 * calls must stay paired around each lookup so that slot positions stay stable.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

class ContactDialogRowLambda(
    val selectedIdState: MutableState<Long?>,
    val visibleState: MutableState<Boolean>
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val composer = currentComposer
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // the first button is only offered while an id is selected
            if (selectedIdState.value != null) {
                // Distinct group keys keep the two cached handlers in separate groups, so the
                // first button appearing or disappearing does not shift the second handler's slot.
                composer.startReplaceableGroup(-645139911)
                val selectedChanged = composer.changed(selectedIdState)
                val rememberedSelectClick = composer.rememberedValue()
                // Composer.Empty means nothing has been remembered yet, as on first composition,
                // so a new handler is built.
                @Suppress("UNCHECKED_CAST")
                val selectClick = (if (selectedChanged || rememberedSelectClick === Composer.Empty)
                    ArrangementFactory.rememberStateHolder(selectedIdState as MutableState<Any?>, 8, composer)
                else rememberedSelectClick) as () -> Unit
                composer.endReplaceableGroup()
                IconButton(onClick = selectClick, content = ClearFilterIconLambda.instance)
            }
            composer.startReplaceableGroup(-645139701)
            val visibleChanged = composer.changed(visibleState)
            val rememberedVisibleClick = composer.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val visibleClick = (if (visibleChanged || rememberedVisibleClick === Composer.Empty)
                ArrangementFactory.rememberStateHolder(visibleState as MutableState<Any?>, 9, composer)
            else rememberedVisibleClick) as () -> Unit
            composer.endReplaceableGroup()
            IconButton(onClick = visibleClick, content = { Icon(Icons.Default.FilterList, contentDescription = "Filtrer par champ") })
        }
    }
}
