package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ArrowBackIconLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when the changed flags show no change and the composer allows skipping;
        // otherwise the icon is emitted.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-755541656, changed, -1, "com.elrolio.manager.ui.screens.ComposableSingletons\$RulesScreenKt.lambda-2.<anonymous> (RulesScreen.kt:40)")
            }
            // "Retour" is the content description that accessibility services announce for this
            // back arrow.
            IconKt.Icon_ww6aTOc(Icons.Default.ArrowBack, "Retour", null, 0L, composer, 48, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
