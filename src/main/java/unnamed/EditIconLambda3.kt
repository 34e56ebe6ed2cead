package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object EditIconLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing calls are paired: start and end are both guarded by the same tracing check.
            if (isTraceInProgress()) {
                traceEventStart(-6385562, changed, -1, "com.elrolio.manager.ui.screens.ComposableSingletons\$ContactsScreenKt.lambda-13.<anonymous> (ContactsScreen.kt:382)")
            }
            // The French content description is announced by accessibility services; the icon has
            // no other label.
            IconKt.Icon_ww6aTOc(Icons.Default.Edit, "Modifier la s\u00e9lection", null, 0L, composer, 48, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
