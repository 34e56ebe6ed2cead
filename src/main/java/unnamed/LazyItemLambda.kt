package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import com.elrolio.manager.ui.viewmodels.DashboardUiState

/** Lazy list item: an assist chip (kind 0) or the dashboard stats card. */
class LazyItemLambda(
    val state: State<DashboardUiState>,
    val kind: Int,
) {
    /**
     * Kind 0 shows a chip whose label is a composable lambda with a fixed key, so the same group
     * is reused across recompositions. Any other kind shows the stats card from the current state.
     */
    @Suppress("UNCHECKED_CAST")
    val content: @Composable LazyItemScope.() -> Unit = {
        when (kind) {
            0 -> AssistChip(
                onClick = OnClickLambda.instance,
                label = composableLambda(
                    currentComposer,
                    1281071691,
                    true,
                    StateLabelLambda(state, 0)
                ) as @Composable () -> Unit
            )
            else -> DashboardScreenKt.statsCard(state.value.stats)
        }
    }
}
