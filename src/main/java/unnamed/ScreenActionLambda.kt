/*
 * Provides a clear action for a text state in one of two forms, chosen by mode. Both forms set the
 * state to the empty string. Mode 0 builds an icon button by hand with the composer's replaceable
 * group and remembered slot. Other modes use remember for the same effect.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

class ScreenActionLambda(
    private val state: MutableState<String>,
    private val mode: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // Nothing is emitted while the text is empty, so the icon disappears right after
                // it clears the text.
                if (state.value.length > 0) {
                    val composer = currentComposer
                    // The replaceable group keeps the remembered handler in its own slot. It must
                    // be closed by endReplaceableGroup before IconButton is emitted.
                    composer.startReplaceableGroup(1914377003)
                    val changed = composer.changed(state)
                    val remembered = composer.rememberedValue()
                    // A new handler is created and stored only when the state object changed or
                    // nothing was remembered yet. Otherwise the stored handler is reused across
                    // recompositions.
                    val onClick = (if (changed || remembered === Composer.Empty) {
                        { state.value = "" }.also { composer.updateRememberedValue(it) }
                    } else {
                        remembered
                    }) as () -> Unit
                    composer.endReplaceableGroup()
                    IconButton(onClick = onClick, content = { Icon(Icons.Default.Clear, contentDescription = "Effacer") })
                }
            }
            else -> {
                // Any mode other than 0 shows a text button, remembered per state, that clears it.
                TextButton(
                    onClick = remember(state) { { state.value = "" } },
                    content = { Text("Effacer") }
                )
            }
        }
    }
}
