/*
 * Draws the filled add icon with a French accessibility label, for use as composable content.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class AddIconLambda {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Default.Add, contentDescription = "Ajouter un filtre")
    }
    companion object {
        /**
         * One shared instance, so callers can pass the same object each time.
         */
        val instance = AddIconLambda()
    }
}
