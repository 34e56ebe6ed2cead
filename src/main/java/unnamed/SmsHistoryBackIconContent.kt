/*
 * Draws the back-arrow navigation icon, whose spoken description switches between cancel and back
 * according to the shared selection-mode flag.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SmsHistoryBackIconContent(
    private val selectionMode: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The second argument is the content description, so only the accessibility label changes
        // with selectionMode, never the arrow image.
        Icon(
            Icons.Default.ArrowBack,
            if (selectionMode.value) "Annuler" else "Retour"
        )
    }
}
