package unnamed

import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

class ScreenActionLambda(
    private val state: MutableState<String>,
    private val mode: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        when (mode) {
            0 -> {
                // The icon button appears only for non-empty text. An empty value renders nothing
                // in this mode.
                if (state.value.length > 0) {
                    val composer = currentComposer
                    composer.startReplaceableGroup(1914377003)
                    val changed = composer.changed(state)
                    val remembered = composer.rememberedValue()
                    // The click handler is rebuilt only when state changed or nothing is stored
                    // yet, so recompositions reuse the same lambda.
                    val onClick = (if (changed || remembered === Composer.Empty) {
                        GeneralUtils.rememberStateHolder(state, 23, composer)
                    } else {
                        remembered
                    }) as () -> Unit
                    composer.endReplaceableGroup()
                    IconButton(onClick = onClick, content = ButtonContentSingletons.iconButtonContent)
                }
            }
            else -> {
                // Any mode other than 0 shows a text button whose handler is remembered per state.
                TextButton(
                    onClick = remember(state) { ResultClearLambda(state, 4) },
                    content = UssdComposables.textButtonContent
                )
            }
        }
    }

    // A composable lambda runs as a (Composer, Int) function, so the caller's composer is handed on.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
