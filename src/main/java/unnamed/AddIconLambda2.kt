package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object AddIconLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when the changed flags show no change and the composer allows skipping;
        // otherwise the icon is emitted.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-727309347, changed, -1, "com.elrolio.manager.ui.screens.ComposableSingletons\$GroupsScreenKt.lambda-4.<anonymous> (GroupsScreen.kt:139)")
            }
            // "Ajouter" is the content description that accessibility services announce for this
            // add icon.
            IconKt.Icon_ww6aTOc(Icons.Default.Add, "Ajouter", null, 0L, composer, 48, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
