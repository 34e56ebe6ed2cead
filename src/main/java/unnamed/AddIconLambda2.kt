/*
 * Draws the filled Material Add icon with the French content description "Ajouter", and is shown
 * by calling the object itself as a composable function.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object AddIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Add, "Ajouter")
    }
}
