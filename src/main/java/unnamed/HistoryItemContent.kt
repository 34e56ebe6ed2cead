package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** "Historique" entry of the More screen's list. */
class HistoryItemContent(private val parent: HistoryParent) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The card is skipped only when the changed flags masked with 0x51 equal 16 and the
        // composer allows skipping. Otherwise it is drawn.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1528134507,
                    changed,
                    -1,
                    "com.elrolio.manager.ui.screens.MoreScreen.<anonymous>.<anonymous>.<anonymous> (MoreScreen.kt:45)"
                )
            }
            // The card's click runs MoreScreenAction on parent with selector 8.
            MenuCard("Historique", Icons.Default.History, MoreScreenAction(parent, 8), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
