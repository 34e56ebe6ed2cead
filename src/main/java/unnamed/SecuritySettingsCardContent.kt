/*
 * Renders the body of a settings card: two labelled switches separated by a divider, one bound to
 * pinEnabled and one to biometricEnabled. The class is a three-argument function over ColumnScope,
 * Composer and a changed-flags Int. invoke either skips, or runs the content lambda between
 * optional trace events. A switch writes its new value straight into the shared MutableState, so
 * the state's owner sees the change and the card recomposes with the new checked position.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Both states are owned by the caller and this class only reads and writes their value. The Lambda
 * arity of 3 matches the three Function3 parameters.
 */
class SecuritySettingsCardContent(
    private val pinEnabled: MutableState<Boolean>,
    private val biometricEnabled: MutableState<Boolean>
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * Each switch reads its state's value during composition, so a change to either state, from
     * here or elsewhere, redraws that switch.
     */
    val content: @Composable () -> Unit = {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Code PIN"
                )
                // No check or side effect happens here. Any reaction to the toggle must come from
                // whoever observes pinEnabled, and the biometric switch below works the same way
                // and independently.
                Switch(
                    checked = pinEnabled.value,
                    onCheckedChange = { pinEnabled.value = it }
                )
            }
            Divider()
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Authentification biométrique"
                )
                Switch(
                    checked = biometricEnabled.value,
                    onCheckedChange = { biometricEnabled.value = it }
                )
            }
        }
    }

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped only when changed masked with 81 equals 16 and the composer is
        // skipping. For example, changed = 0 masks to 0, so the content is emitted.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The start and end trace events are both guarded by the same check, so they pair up
            // only while tracing is active.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1921342435,
                    changed,
                    -1,
                    "com.elrolio.manager.ui.screens.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:78)"
                )
            }
            // The Compose compiler turns the content lambda into a (Composer, Int) function
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
